package app.database.query;

import app.converters.DateConverter;
import app.defaults.DefaultValues;

import com.evrevex.mobileagent.net.entity.device.Price;
import com.evrevex.mobileagent.net.entity.device.PriceVersion;

import java.util.ArrayList;
import java.util.List;

import org.melvirex.sdk.model.push.MessageData;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

/**
 * One Function1 whose behaviour is picked by selector. Each case casts the argument to a different
 * type, so a selector paired with the wrong argument fails with ClassCastException. Any selector
 * other than 0 to 5 takes the default branch.
 */
public final class StorageQueryFunction implements Function1 {
    public final int selector;

    public StorageQueryFunction(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                SQLiteConnection _connection = (SQLiteConnection) obj;
                // COUNT(*) always returns exactly one row, so LIMIT 1 changes nothing. The > 0
                // comparison makes the value 0 or 1.
                SQLiteStatement prepare = _connection.prepare("SELECT COUNT(*) > 0 FROM workspec WHERE state NOT IN (2, 3, 5) LIMIT 1");
                boolean result = false;
                try {
                    // If no row is produced, the result stays false.
                    if (prepare.step()) {
                        result = ((int) prepare.getLong(0)) != 0;
                    }
                } finally {
                    prepare.close();
                }
                return Boolean.valueOf(result);
            case 1:
                SQLiteStatement prepare2 = ((SQLiteConnection) obj).prepare("SELECT COUNT(message_id) FROM messages WHERE message_id NOT IN (SELECT message_id FROM message_status WHERE status_name_internal == 2)");
                try {
                    // COUNT never yields NULL, so null comes back only if step finds no row.
                    // Callers must still accept a null Integer.
                    return prepare2.step() && !prepare2.isNull(0) ? Integer.valueOf((int) prepare2.getLong(0)) : null;
                } finally {
                    prepare2.close();
                }
            case 2:
                SQLiteStatement prepare3 = ((SQLiteConnection) obj).prepare("SELECT * FROM MessageData WHERE status_name_internal != 3 AND type == 0");
                try {
                    // Indices are resolved by name because the query is SELECT *, so column order
                    // does not matter. A missing column throws before any row is read.
                    int columnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "notification_id");
                    int columnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "message_id");
                    int columnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "title");
                    int columnIndex4 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "subtitle");
                    int columnIndex5 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "body");
                    int columnIndex6 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "message_date");
                    int columnIndex7 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "content_available");
                    int columnIndex8 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "content");
                    int columnIndex9 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "custom_data");
                    int columnIndex10 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "type");
                    int columnIndex11 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "channel");
                    int columnIndex12 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "classifier_id");
                    int columnIndex13 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "classifier_name");
                    int columnIndex14 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "is_important");
                    int columnIndex15 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "message_sent_date");
                    int columnIndex16 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "status_name_internal");
                    int columnIndex17 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "status_date_internal");
                    // An empty result gives an empty list, never null.
                    ArrayList messages = new ArrayList();
                    while (prepare3.step()) {
                        int i = (int) prepare3.getLong(columnIndex);
                        // The constructor order differs from the column order: content and
                        // custom_data come before message_date, and status_date_internal before
                        // status_name_internal. Integer columns read NULL as 0, so a NULL
                        // content_available becomes false. The int casts truncate values beyond
                        // the int range.
                        messages.add(new MessageData(i, prepare3.isNull(columnIndex2) ? null : prepare3.getText(columnIndex2), prepare3.isNull(columnIndex3) ? null : prepare3.getText(columnIndex3), prepare3.isNull(columnIndex4) ? null : prepare3.getText(columnIndex4), prepare3.isNull(columnIndex5) ? null : prepare3.getText(columnIndex5), prepare3.isNull(columnIndex8) ? null : prepare3.getText(columnIndex8), prepare3.isNull(columnIndex9) ? null : prepare3.getText(columnIndex9), DateConverter.toDate(prepare3.isNull(columnIndex6) ? null : Long.valueOf(prepare3.getLong(columnIndex6))), ((int) prepare3.getLong(columnIndex7)) != 0, (int) prepare3.getLong(columnIndex10), (int) prepare3.getLong(columnIndex11), prepare3.isNull(columnIndex12) ? null : prepare3.getText(columnIndex12), prepare3.isNull(columnIndex13) ? null : prepare3.getText(columnIndex13), (int) prepare3.getLong(columnIndex14), DateConverter.toDate(prepare3.isNull(columnIndex15) ? null : Long.valueOf(prepare3.getLong(columnIndex15))), DateConverter.toDate(prepare3.isNull(columnIndex17) ? null : Long.valueOf(prepare3.getLong(columnIndex17))), (int) prepare3.getLong(columnIndex16)));
                    }
                    return messages;
                } finally {
                    prepare3.close();
                }
            case 3:
                return DefaultValues.fallback;
            case 4:
                PriceVersion it = (PriceVersion) obj;
                List<Price> prices = it.getPrices();
                // A null price list becomes the shared empty list, so callers can iterate without
                // a null check. Case 5 does the same.
                return prices == null ? EmptyList.INSTANCE : prices;
            case 5:
                PriceVersion it2 = (PriceVersion) obj;
                List<Price> prices2 = it2.getPrices();
                return prices2 == null ? EmptyList.INSTANCE : prices2;
            default:
                // The argument is a statement that has already been prepared. This advances it one
                // row and reports whether a row was produced.
                return Boolean.valueOf(((SQLiteStatement) obj).step());
        }
    }
}
