/*
 * Implements house comment access by wrapping each operation in a lambda or function object that
 * DBUtil.performBlocking runs on the route list database. Inserts go through the adapter held in
 * __insertAdapterOfHouseComment and updates through HouseCommentUpdateAdapter. Upserts are
 * delegated to the inherited HouseCommentDao code through static helpers and private bridges.
 * Reads map house_comments rows into HouseComment objects.
 */
package app.routelist.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.evrevex.mobileagent.io.model.routelist.local.HouseComment;
import com.evrevex.mobileagent.model.db.RouteListDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * DAO for house_comments. Every call runs through DBUtil.performBlocking on __db.
 * Writes pass (false, true) and reads pass (true, false).
 */
public final class HouseCommentDaoImpl extends HouseCommentDao {
    public final RouteListDatabase_Impl __db;
    public final HouseCommentInsertOrIgnoreAdapter __insertAdapterOfHouseComment;
    public final HouseCommentUpdateAdapter __updateAdapterOfHouseComment;

    public HouseCommentDaoImpl(final RouteListDatabase_Impl routeListDatabase_Impl) {
        this.__db = routeListDatabase_Impl;
        this.__insertAdapterOfHouseComment = new HouseCommentInsertOrIgnoreAdapter();
        new HouseCommentInsertAdapter();
        new HouseCommentDeleteAdapter();
        this.__updateAdapterOfHouseComment = new HouseCommentUpdateAdapter();
    }

    // Entry points that let tasks run the inherited upsert implementations.
    public static Unit upsertAllViaSuper(HouseCommentDaoImpl dao, ArrayList list) {
        // Returning Unit.INSTANCE gives the performBlocking lambda a value to return after the
        // inherited method finishes.
        dao.superUpsertAll(list);
        return Unit.INSTANCE;
    }

    public static Unit upsertViaSuper(HouseCommentDaoImpl dao, HouseComment houseComment) {
        dao.superUpsert(houseComment);
        return Unit.INSTANCE;
    }

    @Override
    public final long insertAndGetId(final Object obj) {
        HouseComment houseComment = (HouseComment) obj;
        // The cast to HouseComment makes any other object fail before the database is touched. The
        // adapter's boxed Long is unboxed into the returned primitive.
        return ((Long) DBUtil.performBlocking(this.__db, false, true, connection -> this.__insertAdapterOfHouseComment.insertAndReturnId(connection, houseComment))).longValue();
    }

    @Override
    public final List<Long> getRowIds(final List<? extends HouseComment> list) {
        // The ids come from the adapter's insertAndReturnIdsList, all inside one performBlocking
        // call.
        return DBUtil.performBlocking(this.__db, false, true, connection -> this.__insertAdapterOfHouseComment.insertAndReturnIdsList(connection, list));
    }

    @Override
    public final void update(final Object obj) {
        HouseComment houseComment = (HouseComment) obj;
        // handle binds the comment into an UPDATE keyed by its id. A comment whose id has no row
        // changes nothing.
        DBUtil.performBlocking(this.__db, false, true, connection -> this.__updateAdapterOfHouseComment.handle(connection, houseComment));
    }

    @Override
    public final void updateAll(final ArrayList arrayList) {
        // handleMultiple applies the same keyed update for each element of the list, all within
        // one performBlocking call.
        DBUtil.performBlocking(this.__db, false, true, connection -> this.__updateAdapterOfHouseComment.handleMultiple(connection, arrayList));
    }

    @Override
    public final void upsert(final Object obj) {
        // The lambda ignores the connection it receives and runs the inherited upsert through
        // upsertViaSuper and superUpsert.
        DBUtil.performBlocking(this.__db, false, true, connection -> upsertViaSuper(this, (HouseComment) obj));
    }

    @Override
    public final void upsertAll(final List<? extends HouseComment> list) {
        // The list is copied into an ArrayList, so any List implementation is accepted.
        DBUtil.performBlocking(this.__db, false, true, connection -> upsertAllViaSuper(this, new ArrayList(list)));
    }

    @Override
    public final void deleteById(final long id) {
        DBUtil.performBlocking(this.__db, false, true, new DeleteRowAction(id, 0));
    }

    @Override
    public final void deleteAll() {
        DBUtil.performBlocking(this.__db, false, true, HouseCommentDaoImpl::deleteAllOn);
    }

    @Override
    public final List<HouseComment> getByHouseId(final long houseId) {
        // Returns an empty list, not null, for a house without comments.
        return DBUtil.performBlocking(this.__db, true, false, connection -> readByHouseId(connection, houseId));
    }


    /** The house's comments, newest first. */
    public static List<HouseComment> readByHouseId(SQLiteConnection connection, long commentHouseId) {
        SQLiteStatement sqlStatementPrepare3 = connection.prepare("SELECT * FROM house_comments WHERE house_id = ? ORDER BY created_at DESC");
        try {
            sqlStatementPrepare3.bindLong(1, commentHouseId);
            // getColumnIndexOrThrow fails at once if a column is missing from the result, instead
            // of reading a wrong position later.
            int iColumnIndex5 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatementPrepare3, "id");
            int iColumnIndex6 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatementPrepare3, "house_id");
            int iColumnIndex7 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatementPrepare3, "comment");
            int iColumnIndex8 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatementPrepare3, "author");
            int iColumnIndex9 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatementPrepare3, "created_at");
            int iColumnIndex10 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatementPrepare3, "synced");
            ArrayList comments = new ArrayList();
            while (sqlStatementPrepare3.step()) {
                long rowId = sqlStatementPrepare3.getLong(iColumnIndex5);
                long rowHouseId = sqlStatementPrepare3.getLong(iColumnIndex6);
                String comment = sqlStatementPrepare3.isNull(iColumnIndex7) ? null : sqlStatementPrepare3.getText(iColumnIndex7);
                String author = sqlStatementPrepare3.isNull(iColumnIndex8) ? null : sqlStatementPrepare3.getText(iColumnIndex8);
                long createdAt = sqlStatementPrepare3.getLong(iColumnIndex9);
                // synced is read as an integer, and any nonzero value maps to true.
                boolean synced = ((int) sqlStatementPrepare3.getLong(iColumnIndex10)) != 0;
                comments.add(new HouseComment(rowId, rowHouseId, comment, author, createdAt, synced));
            }
            return comments;
        } finally {
            // The statement is closed even when mapping throws. With no catch, exceptions
            // propagate unchanged.
            sqlStatementPrepare3.close();
        }
    }

    /** Removes the house comments that were already sent. */
    public static Object deleteAllOn(SQLiteConnection value) {
        SQLiteStatement statement = value.prepare("DELETE FROM house_comments WHERE synced = ?");
        // Bound as 1, the stored form of true, so rows with synced 0 are kept.
        long paramValue = 1;
        try {
            statement.bindLong(1, paramValue);
            statement.step();
        } finally {
            statement.close();
        }
        return null;
    }

    /**
     * Private bridges that let the static helpers above reach the inherited upsert methods of
     * HouseCommentDao.
     */
    private void superUpsertAll(List list) {
        super.upsertAll(list);
    }

    private void superUpsert(Object obj) {
        super.upsert(obj);
    }
}
