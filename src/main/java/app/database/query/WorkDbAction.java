package app.database.query;

import kotlin.jvm.functions.Function1;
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
import columns.CursorColumns;
import lang.Unit;
import prefs.Prefs;
import prefs.PrefsEditor;
import settings.SettingsStore;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import storage.StorageDao;
import storage.StorageRepository;

/**
 * Runs one of several database or preferences operations, chosen by opcode. The receiver and
 * argument are cast differently for each opcode, so a pair built for the wrong opcode fails with
 * ClassCastException only when invoke runs. Any opcode outside 0 to 5 takes the default branch.
 */
public final class WorkDbAction implements Function1 {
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
                SQLiteConnection db = (SQLiteConnection) obj;
                ((DateInterval) this.receiver).insertAdapter.insert(db, (StringUtils) this.argument);
                return Unit.INSTANCE;
            case 1:
                PrefsEditor editor = (PrefsEditor) obj;
                SettingsStore settingsStore = (SettingsStore) this.receiver;
                Prefs.Key key = SettingsStore.KEY;
                String value = (String) this.argument;
                editor.set(key, value);
                // The editor already holds the new value when applyValue runs, and both get the
                // same string.
                settingsStore.applyValue(editor, value);
                return null;
            case 2:
                SQLiteConnection db2 = (SQLiteConnection) obj;
                StorageRepository repository = (StorageRepository) this.receiver;
                ArrayList messageIds = (ArrayList) this.argument;
                return ((StorageDao) repository.dao).applyAll(db2, messageIds);
            case 3:
                TaggedWrapper taggedWrapper = (TaggedWrapper) this.argument;
                // The statement is prepared outside the try, so nothing needs closing if prepare
                // throws. Once prepared, it is closed even if binding or reading throws.
                SQLiteStatement statement = ((SQLiteConnection) obj).prepare((String) this.receiver);
                try {
                    // binds the query arguments before the rows are read
                    WrappedCallback wrappedCallback = (WrappedCallback) taggedWrapper.payload;
                    wrappedCallback.invoke(statement);
                    // Column indexes are looked up once, before stepping. An index of -1 means the
                    // result has no such column. A missing column gives null for text and date
                    // fields, 0 for int fields and false for content_available.
                    int notificationIdIndex = CursorColumns.columnIndexOf(statement, "notification_id");
                    int messageIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "message_id");
                    int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
                    int subtitleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "subtitle");
                    int bodyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "body");
                    int messageDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "message_date");
                    int contentAvailableIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "content_available");
                    int contentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "content");
                    int customDataIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "custom_data");
                    int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                    int channelIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "channel");
                    int classifierIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "classifier_id");
                    int classifierNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "classifier_name");
                    int isImportantIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_important");
                    int messageSentDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "message_sent_date");
                    int statusDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status_date_internal");
                    int statusNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status_name_internal");
                    ArrayList arrayList = new ArrayList();
                    // Each row becomes one MessageData. No rows gives an empty list, never null.
                    while (statement.step()) {
                        // For the three date columns, SQL NULL is handed to DateConverter.toDate
                        // as null rather than read as 0.
                        arrayList.add(new MessageData(notificationIdIndex == -1 ? 0 : (int) statement.getLong(notificationIdIndex), messageIdIndex == -1 || statement.isNull(messageIdIndex) ? null : statement.getText(messageIdIndex), titleIndex == -1 || statement.isNull(titleIndex) ? null : statement.getText(titleIndex), subtitleIndex == -1 || statement.isNull(subtitleIndex) ? null : statement.getText(subtitleIndex), bodyIndex == -1 || statement.isNull(bodyIndex) ? null : statement.getText(bodyIndex), contentIndex == -1 || statement.isNull(contentIndex) ? null : statement.getText(contentIndex), customDataIndex == -1 || statement.isNull(customDataIndex) ? null : statement.getText(customDataIndex), messageDateIndex == -1 ? null : DateConverter.fromTimestamp(statement.isNull(messageDateIndex) ? null : Long.valueOf(statement.getLong(messageDateIndex))), contentAvailableIndex != -1 && ((int) statement.getLong(contentAvailableIndex)) != 0, typeIndex == -1 ? 0 : (int) statement.getLong(typeIndex), channelIndex == -1 ? 0 : (int) statement.getLong(channelIndex), classifierIdIndex == -1 || statement.isNull(classifierIdIndex) ? null : statement.getText(classifierIdIndex), classifierNameIndex == -1 || statement.isNull(classifierNameIndex) ? null : statement.getText(classifierNameIndex), isImportantIndex == -1 ? 0 : (int) statement.getLong(isImportantIndex), messageSentDateIndex == -1 ? null : DateConverter.fromTimestamp(statement.isNull(messageSentDateIndex) ? null : Long.valueOf(statement.getLong(messageSentDateIndex))), statusDateIndex == -1 ? null : DateConverter.fromTimestamp(statement.isNull(statusDateIndex) ? null : Long.valueOf(statement.getLong(statusDateIndex))), statusNameIndex == -1 ? 0 : (int) statement.getLong(statusNameIndex)));
                    }
                    return arrayList;
                } finally {
                    statement.close();
                }
            case 4:
                SQLiteConnection db3 = (SQLiteConnection) obj;
                ((OrderContactDao_Impl) this.receiver).insertAdapter.insert(db3, (Address) this.argument);
                return null;
            case 5:
                // Unlike the other branches, obj here is the map and the connection comes from
                // argument.
                LongKeyedMap map = (LongKeyedMap) obj;
                HouseCardDaoImpl houseCardDaoImpl = (HouseCardDaoImpl) this.receiver;
                SQLiteConnection connection = (SQLiteConnection) this.argument;
                houseCardDaoImpl.loadFlatComments(connection, map);
                return Unit.INSTANCE;
            default:
                SQLiteConnection db4 = (SQLiteConnection) obj;
                // Returns the id from insertAndReturnId. Every unmatched opcode lands here and
                // casts receiver to HouseCommentDaoImpl.
                return ((HouseCommentDaoImpl) this.receiver).insertAdapter.insertAndReturnId(db4, (HouseComment) this.argument);
        }
    }
}
