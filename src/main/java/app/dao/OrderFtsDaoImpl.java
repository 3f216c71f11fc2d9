/*
 * Implements the order full-text DAO on top of Room: writes go through OrderFtsInsertAdapter, and
 * searches join the orders table with orders_fts and map each row back to an OrderRawEntity. Every
 * public method passes its work to DBUtil.performBlocking on the shared AppDatabase_Impl and
 * blocks the caller until it finishes. Writes use a writable connection inside a transaction, and
 * search uses a read-only one. reindex reaches the inherited OrderFtsDao logic through the static
 * reindexSuper and the private superReindex helpers, so that logic runs within the same write
 * transaction.
 */
package app.dao;

import com.evrevex.mobileagent.model.db.AppDatabase_Impl;
import com.evrevex.mobileagent.model.db.entity.OrderRawEntity;
import com.evrevex.mobileagent.model.db.entity.AddressEntity;
import com.evrevex.mobileagent.model.db.entity.OrderRawEntityExtKt;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class OrderFtsDaoImpl extends OrderFtsDao {
    /**
     * Built once per DAO and reused for every insertAll call; its SQL is INSERT OR REPLACE, so a
     * row that conflicts with an existing unique key replaces the stored one.
     */
    public final OrderFtsInsertAdapter __insertionAdapterOfOrderFtsEntity;
    public final AppDatabase_Impl __space_app;

    public OrderFtsDaoImpl(final AppDatabase_Impl appDatabase_Impl) {
        this.__space_app = appDatabase_Impl;
        this.__insertionAdapterOfOrderFtsEntity = new OrderFtsInsertAdapter();
    }

    // Runs the inherited reindex logic from inside the write transaction
    public static kotlin.Unit reindexSuper(OrderFtsDaoImpl dao, ArrayList values) {
        dao.superReindex(values);
        // Returns Unit so the block handed to performBlocking has a value to give back.
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final void insertAll(final ArrayList values) {
        // Converts the raw orders with toFtsEntities and inserts them all in one write
        // transaction, so an exception partway through leaves none of the batch stored.
        DBUtil.performBlocking(this.__space_app, false, true, connection -> {
            this.__insertionAdapterOfOrderFtsEntity.insert(connection, OrderRawEntityExtKt.toFtsEntities(values));
            return null;
        });
    }

    @Override
    public final List<OrderRawEntity> search(final String query) {
        // query is bound as the LIKE pattern exactly as given, so the caller must supply any % or
        // _ wildcards; for example "%main%" matches a body containing "main" anywhere.
        return DBUtil.performBlocking(this.__space_app, true, true, connection -> readMatching(connection, query));
    }

    @Override
    public final void reindex(final ArrayList values) {
        // The inherited reindex runs inside one writable transaction, so all of its writes commit
        // together or roll back together.
        DBUtil.performBlocking(this.__space_app, false, true, connection -> reindexSuper(this, values));
    }

    @Override
    public final void clear() {
        DBUtil.performBlocking(this.__space_app, false, true, connection -> {
            // Empties orders_fts only; rows in orders are left untouched.
            SQLiteStatement statement = connection.prepare("DELETE FROM orders_fts");
            try {
                statement.step();
                return null;
            } finally {
                statement.close();
            }
        });
    }

    /**
     * Lets the static helper reach OrderFtsDao.reindex; calling reindex on the instance would
     * dispatch back to the override above and loop.
     */
    private void superReindex(ArrayList values) {
        super.reindex(values);
    }

    /**
     * Runs the join query and builds one OrderRawEntity per matching row, newest created first.
     * The statement is closed on both the normal and the exceptional path.
     */
    public static List<OrderRawEntity> readMatching(SQLiteConnection connection, String pattern) {
        String sql = "\n        SELECT o.* FROM orders as o\n        INNER JOIN orders_fts AS fts ON o.order_id = fts.order_id\n        WHERE fts.body LIKE ?\n        ORDER BY created DESC\n        ";
        SQLiteStatement statement = connection.prepare(sql);
        ArrayList arrayList;
        try {
            // A null pattern binds SQL NULL, and LIKE NULL is never true, so the result is then an
            // empty list.
            if (pattern == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, pattern);
            }
            // Column positions are looked up by name once, before stepping. getColumnIndexOrThrow
            // throws if the result lacks a column, so a renamed column fails here rather than
            // partway through reading rows.
            int orderIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "order_id");
            int orderTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "order_type");
            int orderNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "order_number");
            int stateIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "state_id");
            int stateNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "state_name");
            int contractIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contract_id");
            int updatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updated");
            int createdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "created");
            int categoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "category");
            int orderOwnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "order_own");
            int sellerFioIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "seller_fio");
            int personNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "person_name");
            int reasonNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reason_name");
            int potentialDemandIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "potential_demand");
            int dateStateChangeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date_state_change");
            int orderProcessTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "order_process_type");
            int agreedBeginIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "agreed_date_time_begin");
            int agreedEndIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "agreed_date_time_end");
            int streetIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "address_street");
            int houseIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "address_house");
            int flatIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "address_flat");
            arrayList = new ArrayList();
            // step() returns false after the last row, which ends the loop; a search with no
            // matches leaves the list empty.
            while (statement.step()) {
                long orderId = statement.getLong(orderIdIndex);
                // Integer columns are read as long and narrowed with an int cast; the nullable
                // ones are checked with isNull first so NULL stays null.
                Integer orderType = statement.isNull(orderTypeIndex) ? null : Integer.valueOf((int) statement.getLong(orderTypeIndex));
                Long orderNumber = statement.isNull(orderNumberIndex) ? null : Long.valueOf(statement.getLong(orderNumberIndex));
                Integer stateId = statement.isNull(stateIdIndex) ? null : Integer.valueOf((int) statement.getLong(stateIdIndex));
                String stateName = statement.isNull(stateNameIndex) ? null : statement.getText(stateNameIndex);
                Long contractId = statement.isNull(contractIdIndex) ? null : Long.valueOf(statement.getLong(contractIdIndex));
                // updated and created are read into primitive longs without a null check.
                long updated = statement.getLong(updatedIndex);
                long created = statement.getLong(createdIndex);
                Integer category = statement.isNull(categoryIndex) ? null : Integer.valueOf((int) statement.getLong(categoryIndex));
                Integer orderOwnValue = statement.isNull(orderOwnIndex) ? null : Integer.valueOf((int) statement.getLong(orderOwnIndex));
                // Stored flags map any non-zero value to true, so 1 or 2 give true, 0 gives false
                // and NULL stays null.
                Boolean orderOwn = orderOwnValue == null ? null : Boolean.valueOf(orderOwnValue.intValue() != 0);
                String sellerFio = statement.isNull(sellerFioIndex) ? null : statement.getText(sellerFioIndex);
                String personName = statement.isNull(personNameIndex) ? null : statement.getText(personNameIndex);
                String reasonName = statement.isNull(reasonNameIndex) ? null : statement.getText(reasonNameIndex);
                Integer potentialDemandValue = statement.isNull(potentialDemandIndex) ? null : Integer.valueOf((int) statement.getLong(potentialDemandIndex));
                Boolean potentialDemand = potentialDemandValue == null ? null : Boolean.valueOf(potentialDemandValue.intValue() != 0);
                Long dateStateChange = statement.isNull(dateStateChangeIndex) ? null : Long.valueOf(statement.getLong(dateStateChangeIndex));
                Integer orderProcessType = statement.isNull(orderProcessTypeIndex) ? null : Integer.valueOf((int) statement.getLong(orderProcessTypeIndex));
                Long agreedBegin = statement.isNull(agreedBeginIndex) ? null : Long.valueOf(statement.getLong(agreedBeginIndex));
                Long agreedEnd = statement.isNull(agreedEndIndex) ? null : Long.valueOf(statement.getLong(agreedEndIndex));
                AddressEntity address = null;
                // An address is built when at least one of street, house or flat is non-null, and
                // any missing part stays null; a row with all three NULL gets a null address.
                if (!statement.isNull(streetIndex) || !statement.isNull(houseIndex) || !statement.isNull(flatIndex)) {
                    address = new AddressEntity(statement.isNull(streetIndex) ? null : statement.getText(streetIndex), statement.isNull(houseIndex) ? null : statement.getText(houseIndex), statement.isNull(flatIndex) ? null : statement.getText(flatIndex));
                }
                // Argument order follows OrderRawEntity's constructor, with the address between
                // category and orderOwn rather than last as in the adapter's column list.
                arrayList.add(new OrderRawEntity(orderId, orderType, orderNumber, stateId, stateName, contractId, updated, created, category, address, orderOwn, sellerFio, personName, reasonName, potentialDemand, dateStateChange, orderProcessType, agreedBegin, agreedEnd));
            }
        } catch (Throwable th) {
            // On any failure the statement is closed before the exception is rethrown.
            statement.close();
            throw th;
        }
        // On the normal path the statement is closed only after every row has been read.
        statement.close();
        return arrayList;
    }
}
