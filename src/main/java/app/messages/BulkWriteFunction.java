/*
 * Wraps one deferred database write or notifier callback as a function object. The constructor
 * fixes a kind, a receiver and a value, and invoke later uses kind to choose which DAO or adapter
 * call to make, passing its own argument in as the connection or map. Cases 0 to 6 cast the
 * receiver to a specific DAO and the value to the rows or entity to write. Every other kind treats
 * the argument as a throwable and reports a null result through a notifier. The casts are
 * unchecked, so a wrong pairing only fails with ClassCastException when invoke runs.
 */
package app.messages;

import app.callbacks.ResultNotifier;
import app.dao.OrderContactDao_Impl;
import app.dao.OrderFtsDaoImpl;
import app.routelist.dao.FlatCommentDaoImpl;
import app.routelist.dao.FlatDaoImpl;
import app.routelist.dao.FlatStateDaoImpl;
import app.routelist.dao.HouseCardDaoImpl;

import collection.LongKeyedMap;

import com.evrevex.mobileagent.io.model.routelist.local.HouseCard;

import kotlin.Unit;

import functions.DbFunction;

import java.util.ArrayList;
import java.util.List;

import org.melvirex.sdk.model.content.ExtraContent;

import sqlite.Connection;

public final class BulkWriteFunction implements DbFunction {
    /**
     * Chooses the branch in invoke and must match the types stored in receiver and value.
     */
    public final int kind;
    public final Object receiver;
    public final Object value;

    @Override
    public final Object invoke(final Object obj) {
        // Return values differ per branch: DAO results pass straight through, case 2 and the
        // default return Unit.INSTANCE, and case 6 returns null.
        switch (this.kind) {
            case 0:
                return ((ContentDao) this.receiver).insert((androidx.sqlite.SQLiteConnection) obj, (ExtraContent) this.value);
            case 1:
                ArrayList list = (ArrayList) this.value;
                Connection ftsConnection = (Connection) obj;
                return OrderFtsDaoImpl.reindexSuper((OrderFtsDaoImpl) this.receiver, list);
            case 2:
                // Here the argument is the map to fill and the stored value is the connection, the
                // reverse of the other cases.
                LongKeyedMap longKeyedMap = (LongKeyedMap) obj;
                ((OrderContactDao_Impl) this.receiver).fetchRelated((Connection) this.value, longKeyedMap);
                return Unit.INSTANCE;
            case 3:
                ArrayList list2 = (ArrayList) this.value;
                Connection commentConnection = (Connection) obj;
                return FlatCommentDaoImpl.saveAll((FlatCommentDaoImpl) this.receiver, list2);
            case 4:
                Connection connection2 = (Connection) obj;
                return ((FlatDaoImpl) this.receiver).upsertAdapter.upsertAll(connection2, (List) this.value);
            case 5:
                Connection connection3 = (Connection) obj;
                return ((FlatStateDaoImpl) this.receiver).upsertAdapter.upsertAll(connection3, (List) this.value);
            case 6:
                Connection connection4 = (Connection) obj;
                ((HouseCardDaoImpl) this.receiver).houseCardAdapter.upsert(connection4, (HouseCard) this.value);
                return null;
            default:
                Throwable th = (Throwable) obj;
                ((ResultNotifier.Listener) this.value).getClass();
                ((ResultNotifier) this.receiver).notifyResult(null);
                return Unit.INSTANCE;
        }
    }

    public BulkWriteFunction(int kind, Object receiver, Object value) {
        this.kind = kind;
        this.receiver = receiver;
        this.value = value;
    }
}
