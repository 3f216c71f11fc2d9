/*
 * Room-style DAO for the orders table: each public method hands a block to DBUtil.performBlocking
 * on the shared AppDatabase_Impl and blocks until it finishes. Inserts go through an
 * OrderRawInsertAdapter built with type 0, which binds order rows, while readAll maps every result
 * row back to an OrderRawEntity. replaceAll runs the inherited OrderDao logic inside a single
 * writable transaction, so its steps commit together or not at all.
 */
package app.dao;

import com.evrevex.mobileagent.model.db.AppDatabase_Impl;
import com.evrevex.mobileagent.model.db.entity.OrderRawEntity;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import com.evrevex.mobileagent.model.db.entity.AddressEntity;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

public final class OrderRawDaoImpl extends OrderDao {
    /**
     * Must be created with type 0, because any other type makes the adapter bind MvnoInfo rows
     * into order_mvno_info instead of orders.
     */
    public final OrderRawInsertAdapter __insertionAdapterOfOrderRawEntity;
    public final AppDatabase_Impl __space_app;

    public OrderRawDaoImpl(final AppDatabase_Impl appDatabase_Impl) {
        this.__space_app = appDatabase_Impl;
        this.__insertionAdapterOfOrderRawEntity = new OrderRawInsertAdapter(0);
    }

    @Override
    public final void insertAll(final List<OrderRawEntity> list) {
        // Runs in a writable transaction, so either every entity in the list is stored or, on an
        // exception, none are. Rows whose key already exists are replaced because the adapter's
        // SQL is INSERT OR REPLACE.
        DBUtil.performBlocking(this.__space_app, false, true, connection -> insertAllOn(connection, list));
    }

    @Override
    public final List<OrderRawEntity> getAll() {
        // Read-only and outside a transaction, because a single SELECT needs no grouping.
        return DBUtil.performBlocking(this.__space_app, true, false, OrderRawDaoImpl::readAll);
    }

    @Override
    public final void clear() {
        // Removes every order row in one writable transaction; on an empty table it changes
        // nothing.
        DBUtil.performBlocking(this.__space_app, false, true, OrderRawDaoImpl::deleteAll);
    }

    @Override
    public final void replaceAll(final List<OrderRawEntity> list) {
        DBUtil.performBlocking(this.__space_app, false, true, connection -> {
            // The inherited replaceAll, defined in OrderDao, runs inside this transaction, so all
            // of its writes commit or roll back together.
            super.replaceAll(list);
            return Unit.INSTANCE;
        });
    }

    /**
     * Returns null because the performBlocking block needs a return value and insertAll ignores
     * it.
     */
    public final Object insertAllOn(SQLiteConnection connection, List list) {
        this.__insertionAdapterOfOrderRawEntity.insert(connection, list);
        return null;
    }

    /**
     * Lists every order, newest created first. Column positions are resolved by name once, and the
     * statement is closed in finally whether reading succeeds or throws.
     */
    public static List<OrderRawEntity> readAll(SQLiteConnection connection) {
        SQLiteStatement sqlStatement = connection.prepare("SELECT * FROM orders ORDER BY created DESC");
        try {
            int columnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "order_id");
            int columnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "order_type");
            int columnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "order_number");
            int columnIndex4 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "state_id");
            int columnIndex5 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "state_name");
            int columnIndex6 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "contract_id");
            int columnIndex7 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "updated");
            int columnIndex8 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "created");
            int columnIndex9 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "category");
            int columnIndex10 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "order_own");
            int columnIndex11 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "seller_fio");
            int columnIndex12 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "person_name");
            int columnIndex13 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "reason_name");
            int columnIndex14 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "potential_demand");
            int columnIndex15 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "date_state_change");
            int columnIndex16 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "order_process_type");
            int columnIndex17 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "agreed_date_time_begin");
            int columnIndex18 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "agreed_date_time_end");
            int columnIndex19 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "address_street");
            int columnIndex20 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "address_house");
            int columnIndex21 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "address_flat");
            ArrayList arrayList = new ArrayList();
            while (sqlStatement.step()) {
                // order_id, updated and created are read as primitive longs without null checks;
                // every other column keeps NULL as null.
                long j = sqlStatement.getLong(columnIndex);
                // Integer columns are read as long and narrowed to int with a cast.
                Integer num = sqlStatement.isNull(columnIndex2) ? null : (int) sqlStatement.getLong(columnIndex2);
                Long l = sqlStatement.isNull(columnIndex3) ? null : sqlStatement.getLong(columnIndex3);
                Integer num2 = sqlStatement.isNull(columnIndex4) ? null : (int) sqlStatement.getLong(columnIndex4);
                String string = sqlStatement.isNull(columnIndex5) ? null : sqlStatement.getText(columnIndex5);
                Long l2 = sqlStatement.isNull(columnIndex6) ? null : sqlStatement.getLong(columnIndex6);
                long j2 = sqlStatement.getLong(columnIndex7);
                long j3 = sqlStatement.getLong(columnIndex8);
                Integer num3 = sqlStatement.isNull(columnIndex9) ? null : (int) sqlStatement.getLong(columnIndex9);
                Integer num4 = sqlStatement.isNull(columnIndex10) ? null : (int) sqlStatement.getLong(columnIndex10);
                // Flag columns become true for any non-zero value, so 1 gives true and 0 gives
                // false; NULL stays null.
                Boolean valueOf = num4 == null ? null : Boolean.valueOf(num4 != 0);
                String string2 = sqlStatement.isNull(columnIndex11) ? null : sqlStatement.getText(columnIndex11);
                String string3 = sqlStatement.isNull(columnIndex12) ? null : sqlStatement.getText(columnIndex12);
                String string4 = sqlStatement.isNull(columnIndex13) ? null : sqlStatement.getText(columnIndex13);
                Integer num5 = sqlStatement.isNull(columnIndex14) ? null : (int) sqlStatement.getLong(columnIndex14);
                Boolean valueOf2 = num5 == null ? null : Boolean.valueOf(num5 != 0);
                Long l3 = sqlStatement.isNull(columnIndex15) ? null : sqlStatement.getLong(columnIndex15);
                Integer num6 = sqlStatement.isNull(columnIndex16) ? null : (int) sqlStatement.getLong(columnIndex16);
                Long l4 = sqlStatement.isNull(columnIndex17) ? null : sqlStatement.getLong(columnIndex17);
                Long l5 = sqlStatement.isNull(columnIndex18) ? null : sqlStatement.getLong(columnIndex18);
                // The address is null only when street, house and flat are all NULL; otherwise an
                // AddressEntity holds whichever parts are present. An address written with all
                // three parts null therefore reads back as a null address.
                AddressEntity addressEntity = (sqlStatement.isNull(columnIndex19) && sqlStatement.isNull(columnIndex20) && sqlStatement.isNull(columnIndex21)) ? null : new AddressEntity(sqlStatement.isNull(columnIndex19) ? null : sqlStatement.getText(columnIndex19), sqlStatement.isNull(columnIndex20) ? null : sqlStatement.getText(columnIndex20), sqlStatement.isNull(columnIndex21) ? null : sqlStatement.getText(columnIndex21));
                // Argument order follows OrderRawEntity's constructor, with the address between
                // category and the order-own flag.
                arrayList.add(new OrderRawEntity(j, num, l, num2, string, l2, j2, j3, num3, addressEntity, valueOf, string2, string3, string4, valueOf2, l3, num6, l4, l5));
            }
            return arrayList;
        } finally {
            sqlStatement.close();
        }
    }

    /**
     * Deletes every row of orders and returns null as the block result; the statement is closed in
     * finally.
     */
    public static Object deleteAll(SQLiteConnection connection2) {
        SQLiteStatement prepare2 = connection2.prepare("DELETE FROM orders");
        try {
            prepare2.step();
            return null;
        } finally {
            prepare2.close();
        }
    }
}
