/*
 * Room data access for house cards. Single and batch writes go through adapter objects, and reads
 * build each card with its house comments and its flats, with each flat carrying its states and
 * comments. Every operation runs on a connection through DBUtil.performBlocking, and the first
 * flag is true only for findById and findAll. Reads take two passes: a first pass over a query
 * collects parent ids into LongSparseArray maps holding empty lists, the child loaders fill those
 * lists with IN queries, and a second pass over the reset statement builds the results and
 * attaches the lists.
 */
package app.routelist.dao;

import androidx.room.util.DBUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import com.evrevex.mobileagent.io.model.routelist.local.Flat;
import com.evrevex.mobileagent.io.model.routelist.local.FlatComment;
import com.evrevex.mobileagent.io.model.routelist.local.FlatState;
import com.evrevex.mobileagent.io.model.routelist.local.FlatWithStateAndComments;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCard;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCardLocal;
import com.evrevex.mobileagent.io.model.routelist.local.HouseComment;
import com.evrevex.mobileagent.model.db.RouteListDatabase_Impl;
import androidx.collection.LongSparseArray;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * House card DAO. Writes and reads run through DBUtil.performBlocking. The
 * load methods fill caller-owned maps of lists keyed by id and add nothing for keys that match no
 * row.
 */
public final class HouseCardDaoImpl extends HouseCardDao {
    /**
     * T is inferred as RuntimeException at each call, so checked SQLite failures escape the load
     * methods without being declared or wrapped. The method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable cause) throws T {
        throw (T)cause;
    }

    /**
     * Supplies the connection on which every operation runs.
     */
    public final RouteListDatabase_Impl database;

    /**
     * Backs the two id-returning inserts, insert and insertAll.
     */
    public final HouseCardInsertAdapter cardInsertAdapter;

    /**
     * Used only by insertAllBatch, which calls insert on it without collecting ids.
     */
    public final HouseCardUpsertAdapter upsertAdapter;

    /**
     * Shared by the single-row delete and the list delete.
     */
    public final HouseCardDeleteAdapter __deleteAdapterOfHouseCard;

    /**
     * Used by update, so update writes through this adapter instead of the inherited body.
     */
    public final HouseCardUpdateAdapter __updateAdapterOfHouseCard;

    /**
     * Each adapter is created once here and reused by every call on this dao.
     */
    public HouseCardDaoImpl(final RouteListDatabase_Impl database) {
        super();
        this.database = database;
        this.cardInsertAdapter = new HouseCardInsertAdapter();
        this.upsertAdapter = new HouseCardUpsertAdapter(0);
        this.__deleteAdapterOfHouseCard = new HouseCardDeleteAdapter();
        this.__updateAdapterOfHouseCard = new HouseCardUpdateAdapter();
    }

    // Lets the transaction task run the superclass implementation of update.
    public static Unit superUpdate(HouseCardDaoImpl dao, HouseCard card) {
        dao.invokeSuperUpdate(card);
        // Returning Unit lets the method serve as the result of a Kotlin function type.
        return Unit.INSTANCE;
    }

    @Override
    public final void insertAllBatch(final ArrayList houses) {
        // The second flag asks for a transaction, so a failure part way through the list rolls
        // back the rows already written in this call.
        DBUtil.performBlocking(database, false, true, connection -> {
            upsertAdapter.insert(connection, houses);
            return null;
        });
    }

    @Override
    public final long insert(final Object obj) {
        HouseCard item = (HouseCard) obj;
        // performBlocking hands back the block's result, the new row id, as an Object, and it is
        // unboxed here.
        return (Long) DBUtil.performBlocking(database, false, true, connection -> cardInsertAdapter.insertAndReturnId(connection, item));
    }

    @Override
    public final List<Long> insertAll(final List<? extends HouseCard> items) {
        // The whole list is inserted inside one transaction, and the adapter returns one id per
        // item.
        return DBUtil.performBlocking(database, false, true, connection -> cardInsertAdapter.insertAndReturnIdsList(connection, items));
    }

    @Override
    public final void delete(final Object obj) {
        HouseCard item = (HouseCard) obj;
        // Runs in its own transaction, like every write in this class.
        DBUtil.performBlocking(database, false, true, connection -> __deleteAdapterOfHouseCard.handle(connection, item));
    }

    @Override
    public final void deleteAll(final ArrayList houses) {
        // The whole list is deleted inside one transaction through the adapter's multi-row
        // handler.
        DBUtil.performBlocking(database, false, true, connection -> __deleteAdapterOfHouseCard.handleMultiple(connection, houses));
    }

    @Override
    public final void update(final Object obj) {
        HouseCard item = (HouseCard) obj;
        // Goes through the update adapter; the inherited update is reached only through
        // superUpdate.
        DBUtil.performBlocking(database, false, true, connection -> __updateAdapterOfHouseCard.handle(connection, item));
    }

    @Override
    public final HouseCardLocal findById(final long houseId) {
        // HouseCardQuery receives this dao and the id and serves as the block that performBlocking
        // runs on the connection.
        HouseCardQuery query = new HouseCardQuery(this, houseId);
        return (HouseCardLocal) DBUtil.performBlocking(database, true, true, query);
    }

    @Override
    public final List<HouseCardLocal> findAll() {
        // readAll is static and takes the dao as an argument, so the block can reach the child
        // loaders through it.
        return DBUtil.performBlocking(database, true, true, connection -> readAll(this, connection));
    }

    /**
     * Fills each list in _map, keyed by house id, with that house's flats, and gives each flat its
     * states and comments through a nested two-pass read keyed by the flat's own id. The caller
     * owns the lists and must seed one per house id before the call.
     */
    public final void loadFlats(final SQLiteConnection _connection, final LongSparseArray<ArrayList<FlatWithStateAndComments>> _map) {
        try {
            // With no keys there is nothing to bind, so no statement is prepared.
            if (_map.isEmpty()) {
                return;
            }
            // SQLite caps bound parameters per statement at 999 by default. Larger maps are split
            // by RelationUtil.recursiveFetchLongSparseArray, in chunks.
            if (_map.size() > 999) {
                RelationUtil.recursiveFetchLongSparseArray(_map, true, chunk -> {
                    loadFlats(_connection, chunk);
                    return Unit.INSTANCE;
                });
                return;
            }
            // For keys 12 and 40, appendPlaceholders makes this "... IN (?,?)", and the loop below
            // binds 12 to parameter 1 and 40 to parameter 2, since SQLite numbers parameters from
            // 1.
            StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`house_id`,`flat_id`,`flat` FROM `flats` WHERE `house_id` IN (");
            final int _inputSize = _map.size();
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            final SQLiteStatement _stmt = _connection.prepare(_stringBuilder.toString());
            int _argIndex = 1;
            for (int _item = 0; _item < _map.size(); _item++) {
                final long _tmpKey = _map.keyAt(_item);
                _stmt.bindLong(_argIndex, _tmpKey);
                _argIndex++;
            }
            try {
                final int _cursorIndexOfHouseId = SQLiteStatementUtil.getColumnIndex(_stmt, "house_id");
                // Without a house_id column no row could be matched to a list, so the method
                // returns and adds nothing.
                if (_cursorIndexOfHouseId == -1) {
                    return;
                }
                // Both child maps are keyed by flats.id, which is column 0. Every flat row is
                // seeded in the first pass, so each flat gets a list even when it has no states or
                // comments.
                final LongSparseArray<ArrayList<FlatState>> _collectionFlatState = new LongSparseArray<ArrayList<FlatState>>();
                final LongSparseArray<ArrayList<FlatComment>> _collectionFlatComment = new LongSparseArray<ArrayList<FlatComment>>();
                while (_stmt.step()) {
                    long _tmpKey_1;
                    _tmpKey_1 = _stmt.getLong(0);
                    // The guard keeps one list per flat id even if the same id shows up more than
                    // once.
                    if (!_collectionFlatState.containsKey(_tmpKey_1)) {
                        _collectionFlatState.put(_tmpKey_1, new ArrayList<FlatState>());
                    }
                    long _tmpKey_2;
                    _tmpKey_2 = _stmt.getLong(0);
                    if (!_collectionFlatComment.containsKey(_tmpKey_2)) {
                        _collectionFlatComment.put(_tmpKey_2, new ArrayList<FlatComment>());
                    }
                }
                // reset rewinds the statement for the second pass. SQLite keeps the bound house
                // ids, so the same rows come back.
                _stmt.reset();
                // The children load while the flats statement is still open, each through its own
                // statement on the same connection.
                loadFlatStates(_connection, _collectionFlatState);
                loadFlatComments(_connection, _collectionFlatComment);
                while (_stmt.step()) {
                    final long _tmpKey_3;
                    _tmpKey_3 = _stmt.getLong(_cursorIndexOfHouseId);
                    // The row is matched to its list by house_id. A null result means the key is
                    // not in this call's map, and the row is skipped.
                    final ArrayList<FlatWithStateAndComments> _collectionItem = _map.get(_tmpKey_3);
                    if (_collectionItem != null) {
                        final Flat _tmpFlat;
                        final long _tmpId;
                        _tmpId = _stmt.getLong(0);
                        final long _tmpHouseId;
                        _tmpHouseId = _stmt.getLong(1);
                        final Long _tmpFlatId;
                        // Nullable columns map to null instead of a default such as 0.
                        if (_stmt.isNull(2)) {
                            _tmpFlatId = null;
                        } else {
                            _tmpFlatId = _stmt.getLong(2);
                        }
                        final String _tmpFlat_1;
                        if (_stmt.isNull(3)) {
                            _tmpFlat_1 = null;
                        } else {
                            _tmpFlat_1 = _stmt.getText(3);
                        }
                        _tmpFlat = new Flat(_tmpId, _tmpHouseId, _tmpFlatId, _tmpFlat_1);
                        final long _tmpKey_4;
                        _tmpKey_4 = _stmt.getLong(0);
                        // The lookup by flats.id finds the list seeded in the first pass, so each
                        // flat gets a non-null list, which may be empty.
                        final ArrayList<FlatState> _tmpStatesCollection = _collectionFlatState.get(_tmpKey_4);
                        final long _tmpKey_5;
                        _tmpKey_5 = _stmt.getLong(0);
                        final ArrayList<FlatComment> _tmpCommentsCollection = _collectionFlatComment.get(_tmpKey_5);
                        _collectionItem.add(new FlatWithStateAndComments(_tmpFlat, _tmpStatesCollection, _tmpCommentsCollection));
                    }
                }
            } finally {
                // Closing in finally covers both passes and the early return when house_id is
                // absent.
                _stmt.close();
            }
        } catch (Throwable cause) {
            throw rethrowUnchecked(cause);
        }
    }

    /**
     * Fills each house-id list in _map with that house's rows from house_comments, using one IN
     * query, or recursing in chunks once the map passes 999 keys. Rows are read by position in the
     * order of the SELECT list.
     */
    public final void loadHouseComments(final SQLiteConnection _connection,
            final LongSparseArray<ArrayList<HouseComment>> _map) {
        try {
            if (_map.isEmpty()) {
                return;
            }
            if (_map.size() > 999) {
                RelationUtil.recursiveFetchLongSparseArray(_map, true, chunk -> {
                    loadHouseComments(_connection, chunk);
                    return Unit.INSTANCE;
                });
                return;
            }
            StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`house_id`,`comment`,`author`,`created_at`,`synced` FROM `house_comments` WHERE `house_id` IN (");
            final int _inputSize = _map.size();
            // The number of placeholders equals the number of keys, so the binding loop below uses
            // every parameter exactly once.
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            final SQLiteStatement _stmt = _connection.prepare(_stringBuilder.toString());
            int _argIndex = 1;
            for (int _item = 0; _item < _map.size(); _item++) {
                final long _tmpKey = _map.keyAt(_item);
                _stmt.bindLong(_argIndex, _tmpKey);
                _argIndex++;
            }
            try {
                final int _cursorIndexOfHouseId = SQLiteStatementUtil.getColumnIndex(_stmt, "house_id");
                // Without a house_id column no row could be routed to a list, so nothing is added.
                if (_cursorIndexOfHouseId == -1) {
                    return;
                }
                while (_stmt.step()) {
                    final long _tmpKey_1;
                    _tmpKey_1 = _stmt.getLong(_cursorIndexOfHouseId);
                    // Only rows whose house_id is a key of this map are added. The map's own lists
                    // are appended to, not replaced.
                    final ArrayList<HouseComment> _collectionItem = _map.get(_tmpKey_1);
                    if (_collectionItem != null) {
                        final HouseComment _tmpHouseComment;
                        final long _tmpId;
                        _tmpId = _stmt.getLong(0);
                        final long _tmpHouseId;
                        _tmpHouseId = _stmt.getLong(1);
                        final String _tmpComment;
                        if (_stmt.isNull(2)) {
                            _tmpComment = null;
                        } else {
                            _tmpComment = _stmt.getText(2);
                        }
                        final String _tmpAuthor;
                        if (_stmt.isNull(3)) {
                            _tmpAuthor = null;
                        } else {
                            _tmpAuthor = _stmt.getText(3);
                        }
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _stmt.getLong(4);
                        final boolean _tmpSynced;
                        final int _tmp;
                        // synced is read as an integer, and any nonzero value counts as true: 1
                        // gives true and 0 gives false.
                        _tmp = (int)(_stmt.getLong(5));
                        _tmpSynced = _tmp != 0;
                        _tmpHouseComment = new HouseComment(_tmpId, _tmpHouseId, _tmpComment, _tmpAuthor, _tmpCreatedAt, _tmpSynced);
                        _collectionItem.add(_tmpHouseComment);
                    }
                }
            } finally {
                // Closing in finally covers both a failed step and the early return.
                _stmt.close();
            }
        } catch (Throwable cause) {
            throw rethrowUnchecked(cause);
        }
    }

    /**
     * Same pattern as loadHouseComments, but matched on flat_id against flat_comments. loadFlats
     * calls it with a map seeded from flat ids.
     */
    public final void loadFlatComments(final SQLiteConnection _connection,
            final LongSparseArray<ArrayList<FlatComment>> _map) {
        try {
            if (_map.isEmpty()) {
                return;
            }
            if (_map.size() > 999) {
                RelationUtil.recursiveFetchLongSparseArray(_map, true, chunk -> {
                    loadFlatComments(_connection, chunk);
                    return Unit.INSTANCE;
                });
                return;
            }
            StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`flat_id`,`comment`,`author`,`created_at`,`synced` FROM `flat_comments` WHERE `flat_id` IN (");
            final int _inputSize = _map.size();
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            final SQLiteStatement _stmt = _connection.prepare(_stringBuilder.toString());
            int _argIndex = 1;
            for (int _item = 0; _item < _map.size(); _item++) {
                final long _tmpKey = _map.keyAt(_item);
                _stmt.bindLong(_argIndex, _tmpKey);
                _argIndex++;
            }
            try {
                final int _cursorIndexOfFlatId = SQLiteStatementUtil.getColumnIndex(_stmt, "flat_id");
                // If there is no flat_id column to match on, nothing is added.
                if (_cursorIndexOfFlatId == -1) {
                    return;
                }
                while (_stmt.step()) {
                    final long _tmpKey_1;
                    _tmpKey_1 = _stmt.getLong(_cursorIndexOfFlatId);
                    // The lookup by flat_id finds the caller's list. Rows for keys outside this
                    // map are skipped.
                    final ArrayList<FlatComment> _collectionItem = _map.get(_tmpKey_1);
                    if (_collectionItem != null) {
                        final FlatComment _tmpFlatComment;
                        final long _tmpId;
                        _tmpId = _stmt.getLong(0);
                        final long _tmpFlatId;
                        _tmpFlatId = _stmt.getLong(1);
                        final String _tmpComment;
                        if (_stmt.isNull(2)) {
                            _tmpComment = null;
                        } else {
                            _tmpComment = _stmt.getText(2);
                        }
                        final String _tmpAuthor;
                        if (_stmt.isNull(3)) {
                            _tmpAuthor = null;
                        } else {
                            _tmpAuthor = _stmt.getText(3);
                        }
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _stmt.getLong(4);
                        final boolean _tmpSynced;
                        final int _tmp;
                        // A stored nonzero value gives true and 0 gives false.
                        _tmp = (int)(_stmt.getLong(5));
                        _tmpSynced = _tmp != 0;
                        _tmpFlatComment = new FlatComment(_tmpId, _tmpFlatId, _tmpComment, _tmpAuthor, _tmpCreatedAt, _tmpSynced);
                        _collectionItem.add(_tmpFlatComment);
                    }
                }
            } finally {
                _stmt.close();
            }
        } catch (Throwable cause) {
            throw rethrowUnchecked(cause);
        }
    }

    /**
     * Fills each flat-id list in _map with its rows from flat_state, in one IN query or in chunks
     * past 999 keys. loadFlats calls it with a map seeded from flat ids.
     */
    public final void loadFlatStates(final SQLiteConnection _connection,
            final LongSparseArray<ArrayList<FlatState>> _map) {
        try {
            if (_map.isEmpty()) {
                return;
            }
            if (_map.size() > 999) {
                RelationUtil.recursiveFetchLongSparseArray(_map, true, chunk -> {
                    loadFlatStates(_connection, chunk);
                    return Unit.INSTANCE;
                });
                return;
            }
            StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`flat_id`,`status`,`created_at`,`synced` FROM `flat_state` WHERE `flat_id` IN (");
            final int _inputSize = _map.size();
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            final SQLiteStatement _stmt = _connection.prepare(_stringBuilder.toString());
            int _argIndex = 1;
            for (int _item = 0; _item < _map.size(); _item++) {
                final long _tmpKey = _map.keyAt(_item);
                _stmt.bindLong(_argIndex, _tmpKey);
                _argIndex++;
            }
            try {
                final int _cursorIndexOfFlatId = SQLiteStatementUtil.getColumnIndex(_stmt, "flat_id");
                if (_cursorIndexOfFlatId == -1) {
                    return;
                }
                while (_stmt.step()) {
                    final long _tmpKey_1;
                    _tmpKey_1 = _stmt.getLong(_cursorIndexOfFlatId);
                    // Rows are routed by flat_id. A key missing from the map gives null, and that
                    // row is skipped.
                    final ArrayList<FlatState> _collectionItem = _map.get(_tmpKey_1);
                    if (_collectionItem != null) {
                        final FlatState _tmpFlatState;
                        final long _tmpId;
                        _tmpId = _stmt.getLong(0);
                        final long _tmpFlatId;
                        _tmpFlatId = _stmt.getLong(1);
                        final Integer _tmpStatus;
                        // status is nullable, so a NULL column stays null instead of becoming 0.
                        if (_stmt.isNull(2)) {
                            _tmpStatus = null;
                        } else {
                            final long _tmp;
                            _tmp = _stmt.getLong(2);
                            // The cast keeps the low 32 bits of the stored long, so values within
                            // int range pass unchanged.
                            _tmpStatus = (int)_tmp;
                        }
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _stmt.getLong(3);
                        final boolean _tmpSynced;
                        final int _tmp_1;
                        _tmp_1 = (int)(_stmt.getLong(4));
                        // 1 gives true and 0 gives false; any nonzero value counts as true.
                        _tmpSynced = _tmp_1 != 0;
                        _tmpFlatState = new FlatState(_tmpId, _tmpFlatId, _tmpStatus, _tmpCreatedAt, _tmpSynced);
                        _collectionItem.add(_tmpFlatState);
                    }
                }
            } finally {
                // The statement is released in finally even when a step fails.
                _stmt.close();
            }
        } catch (Throwable cause) {
            throw rethrowUnchecked(cause);
        }
    }


    /** Every stored card with its comments and flats. */
    public static List<HouseCardLocal> readAll(HouseCardDaoImpl houseCardDaoImpl, SQLiteConnection connection) {
        // SELECT * is mapped by column name, so the order of the table's columns does not matter.
        // getColumnIndexOrThrow fails at once if one of the eight columns is missing.
        SQLiteStatement sqlStatement = connection.prepare("SELECT * FROM house_cards");
        try {
            int indexOf = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "id");
            int indexOf2 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "region");
            int indexOf3 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "city_id");
            int indexOf4 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "city_name");
            int indexOf5 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "street_id");
            int indexOf6 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "street_name");
            int indexOf7 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "house_id");
            int indexOf8 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "house");
            // Both maps are keyed by card id. The first pass seeds an empty list for every card,
            // so each card gets non-null lists even with no comments or flats.
            LongSparseArray<ArrayList<HouseComment>> longKeyedMap = new LongSparseArray<>();
            LongSparseArray<ArrayList<FlatWithStateAndComments>> longKeyedMap2 = new LongSparseArray<>();
            while (sqlStatement.step()) {
                // The guard keeps one list per card id even if the same id shows up more than
                // once.
                if (!longKeyedMap.containsKey(sqlStatement.getLong(indexOf))) {
                    longKeyedMap.put(sqlStatement.getLong(indexOf), new ArrayList<>());
                }
                if (!longKeyedMap2.containsKey(sqlStatement.getLong(indexOf))) {
                    longKeyedMap2.put(sqlStatement.getLong(indexOf), new ArrayList<>());
                }
            }
            // reset rewinds the statement for the second pass over the same rows.
            sqlStatement.reset();
                        // Comments are loaded with one IN query. Flats are loaded next, and they
                        // load their own states and comments.
                        houseCardDaoImpl.loadHouseComments(connection, longKeyedMap);
            houseCardDaoImpl.loadFlats(connection, longKeyedMap2);
            ArrayList arrayList = new ArrayList();
            while (sqlStatement.step()) {
                // Nullable text columns become null, and nullable numeric columns become a boxed
                // Long or null.
                HouseCard houseCard = new HouseCard(sqlStatement.getLong(indexOf),
                        sqlStatement.isNull(indexOf2) ? null : sqlStatement.getText(indexOf2),
                        sqlStatement.isNull(indexOf3) ? null : Long.valueOf(sqlStatement.getLong(indexOf3)),
                        sqlStatement.isNull(indexOf4) ? null : sqlStatement.getText(indexOf4),
                        sqlStatement.isNull(indexOf5) ? null : Long.valueOf(sqlStatement.getLong(indexOf5)),
                        sqlStatement.isNull(indexOf6) ? null : sqlStatement.getText(indexOf6),
                        sqlStatement.isNull(indexOf7) ? null : Long.valueOf(sqlStatement.getLong(indexOf7)),
                        sqlStatement.isNull(indexOf8) ? null : sqlStatement.getText(indexOf8));
                // The lists are looked up by card id, the same key used to seed them in the first
                // pass.
                arrayList.add(new HouseCardLocal(houseCard,
                        longKeyedMap.get(sqlStatement.getLong(indexOf)),
                        longKeyedMap2.get(sqlStatement.getLong(indexOf))));
            }
            // An empty table gives an empty list; both loaders return at once on their empty maps.
            return arrayList;
        } finally {
            // The statement is closed in finally even when the column lookups or a child loader
            // throw.
            sqlStatement.close();
        }
    }

    /**
     * update is overridden here to update the row in place, so calling it would not reach the
     * inherited body. This is the only path to super.update.
     */
    private void invokeSuperUpdate(Object item) {
        super.update(item);
    }
}
