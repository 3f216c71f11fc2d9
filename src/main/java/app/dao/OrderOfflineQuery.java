package app.dao;

import sqlite.Connection;
import sqlite.SqlStatement;

import function.DbFunction;

import dbutil.CursorColumns;

import com.evrevex.mobileagent.io.model.offline.Address;
import com.evrevex.mobileagent.io.model.offline.ContactInfo;
import com.evrevex.mobileagent.io.model.offline.MvnoInfo;
import com.evrevex.mobileagent.io.model.offline.Order;
import com.evrevex.mobileagent.io.model.offline.OrderOffline;
import com.evrevex.mobileagent.io.model.offline.Product;

import collection.LongKeyedMap;

import java.util.ArrayList;

/**
 * Loads one offline order with its address, contact info, products and MVNO info, or returns null
 * when no row has the id.
 */
public final class OrderOfflineQuery implements DbFunction {
    public final OrderContactDao_Impl loader;
    public final long orderId;

    /**
     * The loader fills the related rows into maps keyed by order id.
     */
    public OrderOfflineQuery(OrderContactDao_Impl orderContactDao_Impl, long orderId) {
        this.loader = orderContactDao_Impl;
        this.orderId = orderId;
    }

    @Override // function.DbFunction
    public final Object invoke(Object obj) {
        long id = this.orderId;
        Connection connection = (Connection) obj;
        OrderContactDao_Impl orderContactDao_Impl = this.loader;
        SqlStatement sqlStatementPrepare = connection.prepare("SELECT * FROM orders_offline WHERE id = ?");
        try {
            sqlStatementPrepare.bindLong(1, id);
            int iColumnIndex = CursorColumns.columnIndex(sqlStatementPrepare, "id");
            int iColumnIndex2 = CursorColumns.columnIndex(sqlStatementPrepare, "wish_time_start");
            int iColumnIndex3 = CursorColumns.columnIndex(sqlStatementPrepare, "wish_time_end");
            int iColumnIndex4 = CursorColumns.columnIndex(sqlStatementPrepare, "created");
            int iColumnIndex5 = CursorColumns.columnIndex(sqlStatementPrepare, "comment");
            // Each map gets one key per order id so the loaders know which rows to fetch; keys
            // they do not fill keep a null value.
            LongKeyedMap<Address> addresses = new LongKeyedMap<>();
            LongKeyedMap<ContactInfo> contactInfos = new LongKeyedMap<>();
            LongKeyedMap<ArrayList<Product>> products = new LongKeyedMap<>();
            LongKeyedMap<MvnoInfo> mvnoInfos = new LongKeyedMap<>();
            // First pass collects the order ids, the related rows are loaded before the row is read again
            while (sqlStatementPrepare.next()) {
                addresses.put(sqlStatementPrepare.getLong(iColumnIndex), null);
                contactInfos.put(sqlStatementPrepare.getLong(iColumnIndex), null);
                long key = sqlStatementPrepare.getLong(iColumnIndex);
                // Products start as an empty list, so an order without products gets an empty list
                // rather than null.
                if (!products.containsKey(key)) {
                    products.put(key, new ArrayList<>());
                }
                mvnoInfos.put(sqlStatementPrepare.getLong(iColumnIndex), null);
            }
            // Rewinds the statement so the order row can be read again after the related rows are
            // loaded on the same connection.
            sqlStatementPrepare.reset();
            orderContactDao_Impl.loadAddresses(connection, addresses);
            orderContactDao_Impl.loadContactInfos(connection, contactInfos);
            orderContactDao_Impl.loadProducts(connection, products);
            orderContactDao_Impl.loadMvnoInfos(connection, mvnoInfos);
            // Only the first row is turned into an order; no matching row returns null.
            return sqlStatementPrepare.next() ? new OrderOffline(new Order(sqlStatementPrepare.getLong(iColumnIndex), sqlStatementPrepare.getLong(iColumnIndex2), sqlStatementPrepare.getLong(iColumnIndex3), sqlStatementPrepare.getLong(iColumnIndex4), sqlStatementPrepare.isNull(iColumnIndex5) ? null : sqlStatementPrepare.getString(iColumnIndex5)), addresses.get(sqlStatementPrepare.getLong(iColumnIndex)), contactInfos.get(sqlStatementPrepare.getLong(iColumnIndex)), products.get(sqlStatementPrepare.getLong(iColumnIndex)), mvnoInfos.get(sqlStatementPrepare.getLong(iColumnIndex))) : null;
        } finally {
            sqlStatementPrepare.close();
        }
    }
}
