package app.database.query;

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

public final class MessageQueries implements R9.l_2 {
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
                S9.l_2.e((D0.b_2) input, "_connection");
                ((EntryDao) this.first).insertAdapter.i((D0.b_2) input, (Entry) this.second);
                return D9.x_2.a;
            }
            case 1: {
                S9.l_2.e((D0.b_2) input, "_connection");
                ((StringViewHolder) this.first).insertAdapter.i((D0.b_2) input, (StringViewEntry) this.second);
                return D9.x_2.a;
            }
            case 2: {
                Date startDate = (Date) this.first;
                Date endDate = (Date) this.second;
                // BETWEEN includes both ends, and the newest messages come first. If either bound
                // is null, the comparison is never true and the list is empty.
                String sql = "SELECT * FROM MessageData WHERE message_date BETWEEN ? AND ? ORDER BY message_date DESC";
                D0.b_2 connection = (D0.b_2) input;
                D0.d_2 statement = connection.W0(sql);
                try {
                    // Each bound has its own null check. Position 1 is the start date and position
                    // 2 the end date; swapping them would give an empty range.
                    Long startTimestamp = DateConverter.toTimestamp(startDate);
                    if (startTimestamp == null) {
                        statement.v(1);
                    } else {
                        statement.p(1, startTimestamp.longValue());
                    }
                    Long endTimestamp = DateConverter.toTimestamp(endDate);
                    if (endTimestamp == null) {
                        statement.v(2);
                    } else {
                        statement.p(2, endTimestamp.longValue());
                    }
                    int notificationIdIndex = V6.g_2.o(statement, "notification_id");
                    int messageIdIndex = V6.g_2.o(statement, "message_id");
                    int titleIndex = V6.g_2.o(statement, "title");
                    int subtitleIndex = V6.g_2.o(statement, "subtitle");
                    int bodyIndex = V6.g_2.o(statement, "body");
                    int messageDateIndex = V6.g_2.o(statement, "message_date");
                    int contentAvailableIndex = V6.g_2.o(statement, "content_available");
                    int contentIndex = V6.g_2.o(statement, "content");
                    int customDataIndex = V6.g_2.o(statement, "custom_data");
                    int typeIndex = V6.g_2.o(statement, "type");
                    int channelIndex = V6.g_2.o(statement, "channel");
                    int classifierIdIndex = V6.g_2.o(statement, "classifier_id");
                    int classifierNameIndex = V6.g_2.o(statement, "classifier_name");
                    int isImportantIndex = V6.g_2.o(statement, "is_important");
                    int messageSentDateIndex = V6.g_2.o(statement, "message_sent_date");
                    int statusNameIndex = V6.g_2.o(statement, "status_name_internal");
                    int statusDateIndex = V6.g_2.o(statement, "status_date_internal");
                    ArrayList arrayList = new ArrayList();
                    while (statement.Q0()) {
                        arrayList.add(new MessageData((int) statement.getLong(notificationIdIndex), statement.isNull(messageIdIndex) ? null : statement.r0(messageIdIndex), statement.isNull(titleIndex) ? null : statement.r0(titleIndex), statement.isNull(subtitleIndex) ? null : statement.r0(subtitleIndex), statement.isNull(bodyIndex) ? null : statement.r0(bodyIndex), statement.isNull(contentIndex) ? null : statement.r0(contentIndex), statement.isNull(customDataIndex) ? null : statement.r0(customDataIndex), DateConverter.toDate(statement.isNull(messageDateIndex) ? null : Long.valueOf(statement.getLong(messageDateIndex))), ((int) statement.getLong(contentAvailableIndex)) != 0, (int) statement.getLong(typeIndex), (int) statement.getLong(channelIndex), statement.isNull(classifierIdIndex) ? null : statement.r0(classifierIdIndex), statement.isNull(classifierNameIndex) ? null : statement.r0(classifierNameIndex), (int) statement.getLong(isImportantIndex), DateConverter.toDate(statement.isNull(messageSentDateIndex) ? null : Long.valueOf(statement.getLong(messageSentDateIndex))), DateConverter.toDate(statement.isNull(statusDateIndex) ? null : Long.valueOf(statement.getLong(statusDateIndex))), (int) statement.getLong(statusNameIndex)));
                    }
                    return arrayList;
                } finally {
                    statement.close();
                }
            }
            case 3: {
                // The SQL comes from the caller and must hold one placeholder per id, numbered
                // from 1 in array order. For ids {7, 9}, positions 1 and 2 get 7 and 9.
                String sql = (String) this.first;
                long[] ids = (long[]) this.second;
                D0.b_2 connection = (D0.b_2) input;
                D0.d_2 statement = connection.W0(sql);
                try {
                    // A null array sets only position 1, through the null branch. An empty array
                    // leaves every position untouched.
                    if (ids == null) {
                        statement.v(1);
                    } else {
                        int length = ids.length;
                        int bindIndex = 1;
                        for (int idIndex = 0; idIndex < length; idIndex++) {
                            statement.p(bindIndex, ids[idIndex]);
                            bindIndex++;
                        }
                    }
                    // Only the columns that Message uses are looked up. Classifier, importance and
                    // status columns are not read in this case.
                    int notificationIdIndex = V6.g_2.o(statement, "notification_id");
                    int messageIdIndex = V6.g_2.o(statement, "message_id");
                    int titleIndex = V6.g_2.o(statement, "title");
                    int subtitleIndex = V6.g_2.o(statement, "subtitle");
                    int bodyIndex = V6.g_2.o(statement, "body");
                    int messageDateIndex = V6.g_2.o(statement, "message_date");
                    int contentAvailableIndex = V6.g_2.o(statement, "content_available");
                    int contentIndex = V6.g_2.o(statement, "content");
                    int customDataIndex = V6.g_2.o(statement, "custom_data");
                    int typeIndex = V6.g_2.o(statement, "type");
                    int channelIndex = V6.g_2.o(statement, "channel");
                    ArrayList arrayList = new ArrayList();
                    while (statement.Q0()) {
                        Message message = new Message(statement.isNull(messageIdIndex) ? null : statement.r0(messageIdIndex), statement.isNull(titleIndex) ? null : statement.r0(titleIndex), statement.isNull(subtitleIndex) ? null : statement.r0(subtitleIndex), statement.isNull(bodyIndex) ? null : statement.r0(bodyIndex), statement.isNull(contentIndex) ? null : statement.r0(contentIndex), statement.isNull(customDataIndex) ? null : statement.r0(customDataIndex), DateConverter.toDate(statement.isNull(messageDateIndex) ? null : Long.valueOf(statement.getLong(messageDateIndex))), (int) statement.getLong(channelIndex), ((int) statement.getLong(contentAvailableIndex)) != 0);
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
                S9.l_2.e(it, "it");
                DeviceCategory deviceCategory = it.category;
                if (((CategorySelectionAdapter) this.first).isSelected(deviceCategory)) {
                    ((S9.x_2) this.second).a = it;
                }
                return D9.x_2.a;
            }
            // Case 5 does not use input. It works only on the captured DAO and list.
            case 5:
                return FlatDaoImpl.handleFlats((FlatDaoImpl) this.first, (ArrayList) this.second);
            case 6:
                return ((HouseCardDaoImpl) this.first).cardInsertAdapter.j((D0.b_2) input, (HouseCard) this.second);
            // Case 7 always returns null, whatever the update does.
            case 7:
                ((HouseCommentDaoImpl) this.first).updateAdapter.f((D0.b_2) input, (HouseComment) this.second);
                return null;
            default:
                return ((HouseInfoFilterDaoImpl) this.first).ignoreInsertAdapter.l((D0.b_2) input, (List) this.second);
        }
    }
}
