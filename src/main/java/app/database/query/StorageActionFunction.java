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
import app.status.StatusEntity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The selector picks the action. dao and value are captured at construction and cast per case, so
 * their types must match the selector. In case 3 both slots hold Dates; in case 7 value holds the
 * connection and the argument is not a connection.
 */
public final class StorageActionFunction implements Function1 {
    public final int selector;
    public final Object dao;
    public final Object value;

    public StorageActionFunction(int i, Object obj, Object obj2) {
        this.selector = i;
        this.dao = obj;
        this.value = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        // The return value is not uniform. Cases 0 to 2 and 7 return Unit, cases 5, 6, 9 and the
        // default return null, and cases 3, 4 and 8 return a result.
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
                // dao carries the lower bound and value the upper bound. BETWEEN includes both
                // ends. If the lower bound is after the upper, no rows match.
                Date date = (Date) this.dao;
                Date date2 = (Date) this.value;
                // Newest messages come first. Ties on message_date have no defined order.
                SQLiteStatement prepare = ((SQLiteConnection) obj).prepare("SELECT * FROM MessageData WHERE message_date BETWEEN ? AND ? ORDER BY message_date DESC");
                try {
                    Long l = DateConverter.toLong(date);
                    // A null Date binds SQL NULL. A BETWEEN with a NULL bound is never true, so
                    // the result is an empty list rather than an error.
                    if (l == null) {
                        prepare.bindNull(1);
                    } else {
                        prepare.bindLong(1, l.longValue());
                    }
                    Long l2 = DateConverter.toLong(date2);
                    if (l2 == null) {
                        prepare.bindNull(2);
                    } else {
                        prepare.bindLong(2, l2.longValue());
                    }
                    // Indices are resolved by name because the query is SELECT *. A missing column
                    // throws before any row is read, and the finally block still closes the
                    // statement.
                    int columnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "notification_id");
                    int columnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "message_id");
                    int columnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "title");
                    int columnIndex4 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "subtitle");
                    int columnIndex5 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "body");
                    int columnIndex6 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "message_date");
                    int columnIndex7 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "content_available");
                    int columnIndex8 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "content");
                    int columnIndex9 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "custom_data");
                    int columnIndex10 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "type");
                    int columnIndex11 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "channel");
                    int columnIndex12 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "classifier_id");
                    int columnIndex13 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "classifier_name");
                    int columnIndex14 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "is_important");
                    int columnIndex15 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "message_sent_date");
                    int columnIndex16 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "status_name_internal");
                    int columnIndex17 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "status_date_internal");
                    ArrayList messages = new ArrayList();
                    while (prepare.step()) {
                        int i = (int) prepare.getLong(columnIndex);
                        // The constructor order differs from the column order: content and
                        // custom_data come before message_date, and status_date_internal before
                        // status_name_internal. Integer columns read NULL as 0, so a NULL
                        // content_available becomes false.
                        messages.add(new MessageData(i, prepare.isNull(columnIndex2) ? null : prepare.getText(columnIndex2), prepare.isNull(columnIndex3) ? null : prepare.getText(columnIndex3), prepare.isNull(columnIndex4) ? null : prepare.getText(columnIndex4), prepare.isNull(columnIndex5) ? null : prepare.getText(columnIndex5), prepare.isNull(columnIndex8) ? null : prepare.getText(columnIndex8), prepare.isNull(columnIndex9) ? null : prepare.getText(columnIndex9), DateConverter.toDate(prepare.isNull(columnIndex6) ? null : Long.valueOf(prepare.getLong(columnIndex6))), ((int) prepare.getLong(columnIndex7)) != 0, (int) prepare.getLong(columnIndex10), (int) prepare.getLong(columnIndex11), prepare.isNull(columnIndex12) ? null : prepare.getText(columnIndex12), prepare.isNull(columnIndex13) ? null : prepare.getText(columnIndex13), (int) prepare.getLong(columnIndex14), DateConverter.toDate(prepare.isNull(columnIndex15) ? null : Long.valueOf(prepare.getLong(columnIndex15))), DateConverter.toDate(prepare.isNull(columnIndex17) ? null : Long.valueOf(prepare.getLong(columnIndex17))), (int) prepare.getLong(columnIndex16)));
                    }
                    return messages;
                } finally {
                    prepare.close();
                }
            case 4:
                SQLiteConnection _connection4 = (SQLiteConnection) obj;

                return ((MessageDao) this.dao).insertAndReturnId(_connection4, (Message) this.value);
            case 5:
                SQLiteConnection _connection5 = (SQLiteConnection) obj;

                ((StatusDao) this.dao).dao.insert(_connection5, (StatusEntity) this.value);
                return null;
            case 6:
                SQLiteConnection _connection6 = (SQLiteConnection) obj;

                ((OrderRawDaoImpl) this.dao).orderRawInsertAdapter.insertAll(_connection6, (List) this.value);
                return null;
            case 7:
                q.d_2 _param = (q.d_2) obj;

                // here the captured value is the connection, the argument is the key map
                ((OrderContactDao_Impl) this.dao).fetchRelationship((SQLiteConnection) this.value, _param);
                return unit;
            case 8:
                SQLiteConnection _connection7 = (SQLiteConnection) obj;

                // Returns whatever insertAndReturnId yields for the new comment row.
                return ((FlatCommentDaoImpl) this.dao).insertAdapter.insertAndReturnId(_connection7, (FlatComment) this.value);
            case 9:
                SQLiteConnection _connection8 = (SQLiteConnection) obj;

                ((FlatDaoImpl) this.dao).updateAdapter.handle(_connection8, (Flat) this.value);
                return null;
            default:
                // Every selector above 9 lands here, not only 10.
                SQLiteConnection _connection9 = (SQLiteConnection) obj;

                ((FlatStateDaoImpl) this.dao).deleteAdapter.handle(_connection9, (FlatState) this.value);
                return null;
        }
    }
}
