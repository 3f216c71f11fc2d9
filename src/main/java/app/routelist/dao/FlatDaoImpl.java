/*
 * Runs the flat data operations against the route list database by handing lambdas or query
 * objects to DBUtil.performBlocking, writes as transactions and reads read-only. Inserts use
 * insertAdapter and updates use updateAdapter, which is built for the flats UPDATE. A single
 * delete goes through deleteAdapter, while deleteAll is passed up to the inherited FlatDao method.
 * Reads either run FindFlatByHouseQuery or prepare their SELECT in readByHouseId, mapping each row
 * to a Flat.
 */
package app.routelist.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.evrevex.mobileagent.io.model.routelist.local.Flat;
import com.evrevex.mobileagent.model.db.RouteListDatabase_Impl;

import java.util.ArrayList;
import java.util.List;


public final class FlatDaoImpl extends FlatDao {

    public final RouteListDatabase_Impl db;

    public final FlatEntityInsertAdapter insertAdapter;
    /**
     * Type 1 selects "UPDATE OR ABORT flats ... WHERE id = ?", which binds the flat's id both as
     * the new value and as the key.
     */
    public final MultiEntityAdapter updateAdapter;
    /**
     * Kept, unlike in FlatCommentDaoImpl, because delete below routes through it.
     */
    public final FlatEntityDeleteUpdateAdapter deleteAdapter;

    public FlatDaoImpl(final RouteListDatabase_Impl database) {
        this.db = database;
        this.insertAdapter = new FlatEntityInsertAdapter(1);
        // built but not kept
        new FlatAndInfoFilterInsertAdapter(1);
        this.deleteAdapter = new FlatEntityDeleteUpdateAdapter(1);
        this.updateAdapter = new MultiEntityAdapter(1);
    }

    // Calls the inherited deleteAll and returns kotlin.Unit.INSTANCE.
    public static kotlin.Unit callSuperDeleteAll(FlatDaoImpl dao, ArrayList list) {
        dao.superDeleteAll(list);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final long insert(final Object obj) {
        Flat entity = (Flat) obj;
        return (Long) DBUtil.performBlocking(db, false, true, connection -> insertAdapter.insertAndReturnId(connection, entity));
    }

    @Override
    public final List<Long> insertAll(final List<? extends Flat> items) {
        return DBUtil.performBlocking(db, false, true, connection -> insertAdapter.insertAndReturnIdsList(connection, items));
    }

    @Override
    public final void update(final Object obj) {
        Flat entity = (Flat) obj;
        DBUtil.performBlocking(db, false, true, connection -> updateAdapter.handle(connection, entity));
    }

    @Override
    public final void updateAll(final ArrayList arrayList) {
        // Every flat in arrayList is updated within the same performBlocking call and write
        // transaction.
        DBUtil.performBlocking(db, false, true, connection -> updateAdapter.handleMultiple(connection, arrayList));
    }

    /**
     * The list is copied before the call and handed to callSuperDeleteAll, which runs the
     * inherited deleteAll inside the write transaction and yields kotlin.Unit as the block's
     * result.
     */
    @Override
    public final void deleteAll(final List<? extends Flat> items) {
        // items is copied into an ArrayList, so any List type is accepted.
        DBUtil.performBlocking(db, false, true, connection -> callSuperDeleteAll(this, new ArrayList<Flat>(items)));
    }

    @Override
    public final Flat findByHouseAndFlat(final long houseId, final String flat) {
        // Returns null when FindFlatByHouseQuery finds no row, which includes every case where
        // flat is null.
        return (Flat) DBUtil.performBlocking(db, true, false, new FindFlatByHouseQuery(houseId, flat));
    }

    @Override
    public final List<Flat> getByHouseId(final long houseId) {
        return DBUtil.performBlocking(db, true, false, connection -> readByHouseId(connection, houseId));
    }

    @Override
    public final void delete(final Object obj) {
        // obj is passed uncast; deleteAdapter does the binding.
        DBUtil.performBlocking(db, false, true, connection -> deleteAdapter.handle(connection, obj));
    }

    /** The house's flats. */
    public static List<Flat> readByHouseId(SQLiteConnection connection, long houseId) {
        SQLiteStatement sqlStatementPrepare2 = connection.prepare("SELECT * FROM flats WHERE house_id = ?");
        try {
            // Placeholder 1 takes houseId; a house with no flats yields an empty list.
            sqlStatementPrepare2.bindLong(1, houseId);
            int iColumnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatementPrepare2, "id");
            int iColumnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatementPrepare2, "house_id");
            int iColumnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatementPrepare2, "flat_id");
            int iColumnIndex4 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatementPrepare2, "flat");
            ArrayList flats = new ArrayList();
            while (sqlStatementPrepare2.step()) {
                long rowId = sqlStatementPrepare2.getLong(iColumnIndex);
                long rowHouseId = sqlStatementPrepare2.getLong(iColumnIndex2);
                // flat_id and flat are nullable columns, so NULL maps to a null Long or String,
                // while id and house_id are read as plain longs.
                Long flatId = sqlStatementPrepare2.isNull(iColumnIndex3) ? null : Long.valueOf(sqlStatementPrepare2.getLong(iColumnIndex3));
                String flat = sqlStatementPrepare2.isNull(iColumnIndex4) ? null : sqlStatementPrepare2.getText(iColumnIndex4);
                flats.add(new Flat(rowId, rowHouseId, flatId, flat));
            }
            return flats;
        } finally {
            // Closed in finally so the statement is released even if a column lookup or step
            // throws.
            sqlStatementPrepare2.close();
        }
    }

    /**
     * Reached only through callSuperDeleteAll.
     */
    private void superDeleteAll(List list) {
        super.deleteAll(list);
    }
}
