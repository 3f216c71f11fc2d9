/*
 * Runs the flat-comment data operations against the route list database, each through
 * DBUtil.performBlocking with a lambda or query object that receives the connection. Inserts go
 * through insertAdapter, and updates go through updateAdapter, which is built for the
 * flat_comments UPDATE. Deletes of whole entities are passed up to the inherited FlatCommentDao
 * methods through static helpers. Reads prepare their SELECT in readByFlatId and map each row to a
 * FlatComment. The adapters are built once in the constructor and shared by every call.
 */
package app.routelist.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;


import com.evrevex.mobileagent.io.model.routelist.local.FlatComment;
import com.evrevex.mobileagent.model.db.RouteListDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes call DBUtil.performBlocking with (false, true) and reads with (true, false). New methods follow the
 * same pattern.
 */
public final class FlatCommentDaoImpl extends FlatCommentDao {

    public final RouteListDatabase_Impl db;

    public final FlatEntityInsertAdapter insertAdapter;
    /**
     * Built with type 0, so it runs "UPDATE OR ABORT flat_comments ... WHERE id = ?", keyed by the
     * comment's id.
     */
    public final MultiEntityAdapter updateAdapter;

    public FlatCommentDaoImpl(final RouteListDatabase_Impl database) {
        this.db = database;
        // FlatDaoImpl builds the same adapter classes with 1 and FlatStateDaoImpl builds some of
        // them with 2; for MultiEntityAdapter the 0 selects the flat_comments update.
        this.insertAdapter = new FlatEntityInsertAdapter(0);
        // built but not kept
        new FlatAndInfoFilterInsertAdapter(0);
        new FlatEntityDeleteUpdateAdapter(0);
        this.updateAdapter = new MultiEntityAdapter(0);
    }

    // Calls the inherited delete and returns kotlin.Unit.INSTANCE.
    public static kotlin.Unit callSuperDelete(FlatCommentDaoImpl dao, FlatComment comment) {
        // Reaches the inherited delete, which the override below replaces for ordinary calls.
        // kotlin.Unit.INSTANCE is the value handed back.
        dao.superDelete(comment);
        return kotlin.Unit.INSTANCE;
    }

    // Calls the inherited deleteAll and returns kotlin.Unit.INSTANCE.
    public static kotlin.Unit callSuperDeleteAll(FlatCommentDaoImpl dao, ArrayList list) {
        dao.superDeleteAll(list);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final long insert(final Object obj) {
        FlatComment entity = (FlatComment) obj;
        // The cast result is unboxed to long, so a null result throws NullPointerException.
        return (Long) DBUtil.performBlocking(db, false, true, connection -> insertAdapter.insertAndReturnId(connection, entity));
    }

    @Override
    public final List<Long> insertAll(final List<? extends FlatComment> items) {
        // The whole list is inserted inside one performBlocking call, so every row shares one
        // write transaction.
        return DBUtil.performBlocking(db, false, true, connection -> insertAdapter.insertAndReturnIdsList(connection, items));
    }

    @Override
    public final void update(final Object obj) {
        FlatComment entity = (FlatComment) obj;
        DBUtil.performBlocking(db, false, true, connection -> updateAdapter.handle(connection, entity));
    }

    @Override
    public final void updateAll(final ArrayList arrayList) {
        // The raw list is handed to handleMultiple as is, and every comment in it is updated
        // within the same transaction.
        DBUtil.performBlocking(db, false, true, connection -> updateAdapter.handleMultiple(connection, arrayList));
    }

    @Override
    public final void delete(final Object obj) {
        FlatComment item = (FlatComment) obj;
        // The inherited delete runs inside the write transaction through callSuperDelete, which
        // also supplies kotlin.Unit as the block's result.
        DBUtil.performBlocking(db, false, true, connection -> callSuperDelete(this, item));
    }

    @Override
    public final void deleteAll(final List<? extends FlatComment> items) {
        // items is copied into an ArrayList, so any List type is accepted.
        DBUtil.performBlocking(db, false, true, connection -> callSuperDeleteAll(this, new ArrayList<FlatComment>(items)));
    }

    @Override
    public final void deleteById(final long id) {
        DBUtil.performBlocking(db, false, true, new FlatCommentDeleteByIdQuery(id));
    }

    @Override
    public final void deleteByFlatId(long flatId) {
        // Deletion by flat id is delegated to FlatCommentOrHouseDocumentsQuery, created with 0 as
        // its second argument and run as a write.
        DBUtil.performBlocking(db, false, true, new FlatCommentOrHouseDocumentsQuery(flatId, 0));
    }

    @Override
    public final List<FlatComment> getByFlatId(final long flatId) {
        // Unlike the writes, this read takes no write transaction; readByFlatId does the mapping
        // on whatever connection it is handed.
        return DBUtil.performBlocking(db, true, false, connection -> readByFlatId(connection, flatId));
    }

    /**
     * The flat's comments, oldest first as stored.
     */
    public static List<FlatComment> readByFlatId(SQLiteConnection connection, long flatId) {
        SQLiteStatement stmt = connection.prepare("SELECT * FROM flat_comments WHERE flat_id = ?");
        try {
            // Placeholder 1 takes flatId; a flat with no comments yields an empty list, never
            // null.
            stmt.bindLong(1, flatId);
            int id = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
            int flat = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "flat_id");
            int comment = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "comment");
            int author = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "author");
            int createdAt = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "created_at");
            int synced = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "synced");
            List<FlatComment> result = new ArrayList<>();
            while (stmt.step()) {
                // author may be NULL and then maps to null; synced is stored as an integer, and
                // any nonzero value becomes true, so 1 gives true and 0 gives false.
                result.add(new FlatComment(stmt.getLong(id), stmt.getLong(flat), stmt.getText(comment),
                        stmt.isNull(author) ? null : stmt.getText(author), stmt.getLong(createdAt), stmt.getLong(synced) != 0));
            }
            return result;
        } finally {
            // Closing in finally frees the statement even when a column lookup or step throws.
            stmt.close();
        }
    }

    /**
     * Reached only through callSuperDelete, so it bypasses this class's delete override.
     */
    private void superDelete(Object entity) {
        super.delete(entity);
    }

    private void superDeleteAll(List list) {
        super.deleteAll(list);
    }
}
