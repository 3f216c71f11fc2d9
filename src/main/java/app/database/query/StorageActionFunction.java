/*
 * Runs one captured storage action on a database connection, where the selector chooses the branch
 * and the captured dao and value are cast to whatever that branch needs. Most branches take a
 * SQLiteConnection as the argument and hand the captured value to an insert, update or delete
 * helper on the captured DAO. Branch 7 reverses the roles: the captured value is the connection
 * and the argument is a key map. Results differ by branch: Unit, null, an id or list from the
 * helper, or the message range query's result.
 */
package app.database.query;

import app.converters.DateConverter;

import com.evrevex.mobileagent.io.model.routelist.local.Flat;
import com.evrevex.mobileagent.io.model.routelist.local.FlatComment;
import com.evrevex.mobileagent.io.model.routelist.local.FlatState;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.melvirex.sdk.model.push.MessageData;
import org.melvirex.sdk.storage.entities.Message;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import app.dao.OrderContactDao_Impl;
import app.dao.OrderRawDaoImpl;
import app.messages.MessageDao;
import app.messages.MessageInsertAdapter;
import app.messages.StatusDao;
import app.routelist.dao.FlatCommentDaoImpl;
import app.routelist.dao.FlatDaoImpl;
import app.routelist.dao.FlatStateDaoImpl;
import entities.StatusEntity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StorageActionFunction implements Function1 {
    public final int selector;
    /**
     * Receiver for the chosen branch; its real type must match the cast in that branch or invoke
     * throws ClassCastException.
     */
    public final Object dao;
    /**
     * Entity, list or connection passed to the DAO call; like dao, it is cast per branch.
     */
    public final Object value;

    public StorageActionFunction(int i, Object obj, Object obj2) {
        this.selector = i;
        this.dao = obj;
        this.value = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.selector) {
            case 0:
                SQLiteConnection _connection = (SQLiteConnection) obj;

                ((HouseAdvertisingDao_Impl) this.dao).dao.insert(_connection, (HouseAdvertisingAdapter) this.value);
                return unit;
            case 1:
                SQLiteConnection _connection2 = (SQLiteConnection) obj;

                ((PickupPointDao_Impl) this.dao).dao.insert(_connection2, (PickupPointRepository) this.value);
                return unit;
            case 2:
                SQLiteConnection _connection3 = (SQLiteConnection) obj;

                ((RecordDao_Impl) this.dao).dao.insert(_connection3, (RecordEntity) this.value);
                return unit;
            case 3:
                // Here dao and value are not cast: both captured objects go unchanged as the two
                // bounds passed to messagesBetween along with the connection.
                return MessageDao.messagesBetween((SQLiteConnection) obj, this.dao, this.value);
            case 4:
                SQLiteConnection _connection4 = (SQLiteConnection) obj;

                // Returns whatever id insertAndReturnId yields for the inserted message, unlike
                // branches 0–2, which return Unit.
                return ((MessageDao) this.dao).insertAndReturnId(_connection4, (Message) this.value);
            case 5:
                SQLiteConnection _connection5 = (SQLiteConnection) obj;

                ((StatusDao) this.dao).dao.insert(_connection5, (StatusEntity) this.value);
                // This branch returns null rather than Unit, so callers cannot rely on a non-null
                // result from every selector.
                return null;
            case 6:
                SQLiteConnection _connection6 = (SQLiteConnection) obj;

                // The captured value must be a List; the DAO's insertAllOn result is returned as
                // is.
                return ((OrderRawDaoImpl) this.dao).insertAllOn(_connection6, (List) this.value);
            case 7:
                q.d_2 _param = (q.d_2) obj;

                // here the captured value is the connection, the argument is the key map
                ((OrderContactDao_Impl) this.dao).fetchRelationship((SQLiteConnection) this.value, _param);
                return unit;
            case 8:
                SQLiteConnection _connection7 = (SQLiteConnection) obj;

                // Inserts through the DAO's insert adapter and returns the id it reports for the
                // new comment row.
                return ((FlatCommentDaoImpl) this.dao).insertAdapter.insertAndReturnId(_connection7, (FlatComment) this.value);
            case 9:
                SQLiteConnection _connection8 = (SQLiteConnection) obj;

                ((FlatDaoImpl) this.dao).updateAdapter.handle(_connection8, (Flat) this.value);
                return null;
            default:
                SQLiteConnection _connection9 = (SQLiteConnection) obj;

                ((FlatStateDaoImpl) this.dao).deleteAdapter.handle(_connection9, (FlatState) this.value);
                return null;
        }
    }
}
