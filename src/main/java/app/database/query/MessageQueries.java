package app.database.query;

import app.messages.MessageDao;
import app.messages.AttributesDao;

import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import app.converters.DateConverter;
import app.routelist.dao.FlatDaoImpl;
import app.routelist.dao.HouseCardDaoImpl;
import app.routelist.dao.HouseCommentDaoImpl;
import app.routelist.dao.HouseInfoFilterDaoImpl;
import app.ui.adapters.CategorySelectionAdapter;

import com.evrevex.mobileagent.io.model.routelist.local.HouseCard;
import com.evrevex.mobileagent.io.model.routelist.local.HouseComment;
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory;
import com.evrevex.mobileagent.util.CategoryNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.melvirex.sdk.model.push.MessageData;
import org.melvirex.sdk.storage.entities.Message;

public final class MessageQueries implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public MessageQueries(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // kind selects the operation; first and second are its captured values
    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0: {
                // Cases 0 and 1 return the same shared value whatever the insert does. No row id
                // or count is passed back.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((SQLiteConnection) input, "_connection");
                ((EntryDao) this.first).insertAdapter.i((SQLiteConnection) input, (Entry) this.second);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((SQLiteConnection) input, "_connection");
                ((StringViewHolder) this.first).insertAdapter.i((SQLiteConnection) input, (StringViewEntry) this.second);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                return MessageDao.messagesBetween((SQLiteConnection) input, this.first, this.second);
            }
            case 3: {
                // The SQL comes from the caller and must hold one placeholder per id, numbered
                // from 1 in array order. For ids {7, 9}, positions 1 and 2 get 7 and 9.
                String sql = (String) this.first;
                long[] ids = (long[]) this.second;
                SQLiteConnection connection = (SQLiteConnection) input;
                SQLiteStatement statement = connection.prepare(sql);
                try {
                    // A null array sets only position 1, through the null branch. An empty array
                    // leaves every position untouched.
                    if (ids == null) {
                        statement.bindNull(1);
                    } else {
                        int length = ids.length;
                        int bindIndex = 1;
                        for (int idIndex = 0; idIndex < length; idIndex++) {
                            statement.bindLong(bindIndex, ids[idIndex]);
                            bindIndex++;
                        }
                    }
                    // Only the columns that Message uses are looked up. Classifier, importance and
                    // status columns are not read in this case.
                    int notificationIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notification_id");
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
                    ArrayList arrayList = new ArrayList();
                    while (statement.step()) {
                        Message message = new Message(statement.isNull(messageIdIndex) ? null : statement.getText(messageIdIndex), statement.isNull(titleIndex) ? null : statement.getText(titleIndex), statement.isNull(subtitleIndex) ? null : statement.getText(subtitleIndex), statement.isNull(bodyIndex) ? null : statement.getText(bodyIndex), statement.isNull(contentIndex) ? null : statement.getText(contentIndex), statement.isNull(customDataIndex) ? null : statement.getText(customDataIndex), DateConverter.fromTimestamp(statement.isNull(messageDateIndex) ? null : Long.valueOf(statement.getLong(messageDateIndex))), (int) statement.getLong(channelIndex), ((int) statement.getLong(contentAvailableIndex)) != 0);
                        // notification_id and type are not constructor arguments, so they are set
                        // after the object is built.
                        message.setNotificationId((int) statement.getLong(notificationIdIndex));
                        message.setType((int) statement.getLong(typeIndex));
                        arrayList.add(message);
                    }
                    return arrayList;
                } finally {
                    statement.close();
                }
            }
            case 4: {
                // Unlike the other cases, the input here is a CategoryNode, not a connection. A
                // selected node is written to field a of second. Over repeated calls, the last
                // selected node is the one that remains.
                CategoryNode it = (CategoryNode) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                DeviceCategory deviceCategory = it.category;
                if (((CategorySelectionAdapter) this.first).isSelected(deviceCategory)) {
                    ((kotlin.jvm.internal.Ref.ObjectRef) this.second).element = it;
                }
                return kotlin.Unit.INSTANCE;
            }
            // Case 5 does not use input. It works only on the captured DAO and list.
            case 5:
                return FlatDaoImpl.handleFlats((FlatDaoImpl) this.first, (ArrayList) this.second);
            case 6:
                return ((HouseCardDaoImpl) this.first).cardInsertAdapter.j((SQLiteConnection) input, (HouseCard) this.second);
            // Case 7 always returns null, whatever the update does.
            case 7:
                ((HouseCommentDaoImpl) this.first).updateAdapter.f((SQLiteConnection) input, (HouseComment) this.second);
                return null;
            default:
                return ((HouseInfoFilterDaoImpl) this.first).ignoreInsertAdapter.l((SQLiteConnection) input, (List) this.second);
        }
    }
}
