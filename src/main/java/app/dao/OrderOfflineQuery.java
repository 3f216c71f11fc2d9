/*
 * Loads one offline order by the id given at construction, together with its address, contact
 * info, product list and MVNO info, or returns null when no row matches. invoke takes the
 * connection and first steps through the selected rows to gather order ids as keys of four
 * LongSparseArray maps. It hands those maps to the loader's four load methods, then rewinds the
 * statement and builds the record from the first row plus the map entries for that row's id. The
 * statement is closed in every case, including when a column is missing or a load call throws.
 */
package app.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

import androidx.room.util.SQLiteStatementUtil;

import com.evrevex.mobileagent.io.model.offline.Address;
import com.evrevex.mobileagent.io.model.offline.ContactInfo;
import com.evrevex.mobileagent.io.model.offline.MvnoInfo;
import com.evrevex.mobileagent.io.model.offline.Order;
import com.evrevex.mobileagent.io.model.offline.OrderOffline;
import com.evrevex.mobileagent.io.model.offline.Product;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;

public final class OrderOfflineQuery implements Function1<Object, Object> {
    public final OrderContactDao_Impl loader;
    public final long orderId;

    public OrderOfflineQuery(OrderContactDao_Impl orderContactDao_Impl, long orderId) {
        this.loader = orderContactDao_Impl;
        this.orderId = orderId;
    }

    @Override
    public final Object invoke(Object obj) {
        long id = this.orderId;
        SQLiteConnection connection = (SQLiteConnection) obj;
        OrderContactDao_Impl orderContactDao_Impl = this.loader;
        SQLiteStatement sqlStatementPrepare = connection.prepare("SELECT * FROM orders_offline WHERE id = ?");
        try {
            sqlStatementPrepare.bindLong(1, id);
            int iColumnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatementPrepare, "id");
            int iColumnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatementPrepare, "wish_time_start");
            int iColumnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatementPrepare, "wish_time_end");
            int iColumnIndex4 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatementPrepare, "created");
            int iColumnIndex5 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatementPrepare, "comment");
            LongSparseArray<Address> addresses = new LongSparseArray<>();
            LongSparseArray<ContactInfo> contactInfos = new LongSparseArray<>();
            LongSparseArray<ArrayList<Product>> products = new LongSparseArray<>();
            LongSparseArray<MvnoInfo> mvnoInfos = new LongSparseArray<>();
            // First pass collects the order ids, the related rows are loaded before the row is read again
            while (sqlStatementPrepare.step()) {
                // Keys get null placeholders here; the values used in the result are read from
                // these same maps after the load calls below.
                addresses.put(sqlStatementPrepare.getLong(iColumnIndex), null);
                contactInfos.put(sqlStatementPrepare.getLong(iColumnIndex), null);
                long key = sqlStatementPrepare.getLong(iColumnIndex);
                // The list is created only when the id is absent, so a repeated id keeps its
                // existing list rather than having it replaced by a new empty one.
                if (!products.containsKey(key)) {
                    products.put(key, new ArrayList<>());
                }
                mvnoInfos.put(sqlStatementPrepare.getLong(iColumnIndex), null);
            }
            // reset rewinds the statement so the next step starts again at the first row, with the
            // id still bound.
            sqlStatementPrepare.reset();
            orderContactDao_Impl.loadAddresses(connection, addresses);
            orderContactDao_Impl.loadContactInfos(connection, contactInfos);
            orderContactDao_Impl.loadProducts(connection, products);
            orderContactDao_Impl.loadMvnoInfos(connection, mvnoInfos);
            // Only the first row is read; a null comment column gives a null comment, and when
            // step finds no row the whole result is null.
            return sqlStatementPrepare.step() ? new OrderOffline(new Order(sqlStatementPrepare.getLong(iColumnIndex), sqlStatementPrepare.getLong(iColumnIndex2), sqlStatementPrepare.getLong(iColumnIndex3), sqlStatementPrepare.getLong(iColumnIndex4), sqlStatementPrepare.isNull(iColumnIndex5) ? null : sqlStatementPrepare.getText(iColumnIndex5)), addresses.get(sqlStatementPrepare.getLong(iColumnIndex)), contactInfos.get(sqlStatementPrepare.getLong(iColumnIndex)), products.get(sqlStatementPrepare.getLong(iColumnIndex)), mvnoInfos.get(sqlStatementPrepare.getLong(iColumnIndex))) : null;
        } finally {
            sqlStatementPrepare.close();
        }
    }
}
