/*
 * Bundles one of several database or preferences operations into a single DbFunction, chosen by
 * opcode and applied to the object passed to invoke. The receiver and argument fields are cast to
 * a different type in each branch, so the three constructor values must suit the chosen opcode, or
 * invoke fails with a ClassCastException. Some branches return Unit.INSTANCE, some return null,
 * and others return the callee's result.
 */
package app.database.query;

import functions.DbFunction;
import app.converters.DateConverter;

import com.evrevex.mobileagent.io.model.offline.Address;
import com.evrevex.mobileagent.io.model.routelist.local.HouseComment;

import java.util.ArrayList;

import org.melvirex.sdk.model.push.MessageData;

import app.dao.OrderContactDao_Impl;
import app.routelist.dao.HouseCardDaoImpl;
import app.routelist.dao.HouseCommentDaoImpl;
import app.sdk.main.WrappedCallback;
import appevents.TaggedWrapper;
import collection.LongKeyedMap;
import androidx.room.util.SQLiteStatementUtil;
import kotlin.Unit;
import prefs.Prefs;
import prefs.PrefsEditor;
import settings.SettingsStore;
import sqlite.Connection;
import sqlite.SqlStatement;
import storage.StorageDao;
import storage.StorageRepository;

public final class WorkDbAction implements DbFunction {
    /**
     * Selects the branch; any value other than 0 to 5 falls through to default.
     */
    public final int opcode;
    public final Object receiver;
    public final Object argument;

    public WorkDbAction(int opcode, Object receiver, Object argument) {
        this.opcode = opcode;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.opcode) {
            case 0:
                Connection db = (Connection) obj;
                ((DateInterval) this.receiver).insertAdapter.insert(db, (StringUtils) this.argument);
                return Unit.INSTANCE;
            case 1:
                // Opcode 1: obj is a preferences editor. The value is written under
                // SettingsStore.KEY first and then handed to the store with the same editor.
                PrefsEditor editor = (PrefsEditor) obj;
                SettingsStore settingsStore = (SettingsStore) this.receiver;
                Prefs.Key key = SettingsStore.KEY;
                String value = (String) this.argument;
                editor.set(key, value);
                settingsStore.applyValue(editor, value);
                return null;
            case 2:
                Connection db2 = (Connection) obj;
                StorageRepository repository = (StorageRepository) this.receiver;
                ArrayList messageIds = (ArrayList) this.argument;
                // Opcode 2: returns whatever the DAO's applyAll yields for this list of message
                // ids.
                return ((StorageDao) repository.dao).applyAll(db2, messageIds);
            case 3:
                // Opcode 3: receiver is the SQL text and argument a raw query, passed straight
                // through to MessageDao.
                return app.messages.MessageDao.rawMessages((androidx.sqlite.SQLiteConnection) obj, (String) this.receiver, (androidx.room.RoomRawQuery) this.argument);
            case 4:
                Connection db3 = (Connection) obj;
                ((OrderContactDao_Impl) this.receiver).insertAdapter.insert(db3, (Address) this.argument);
                return null;
            case 5:
                // Opcode 5 swaps the roles: obj is the map to fill and argument is the connection.
                LongKeyedMap map = (LongKeyedMap) obj;
                HouseCardDaoImpl houseCardDaoImpl = (HouseCardDaoImpl) this.receiver;
                Connection connection = (Connection) this.argument;
                houseCardDaoImpl.loadFlatComments(connection, map);
                return Unit.INSTANCE;
            default:
                // Default branch: inserts the comment and returns the row id produced by the
                // insert adapter.
                Connection db4 = (Connection) obj;
                return ((HouseCommentDaoImpl) this.receiver).insertAdapter.insertAndReturnId(db4, (HouseComment) this.argument);
        }
    }
}
