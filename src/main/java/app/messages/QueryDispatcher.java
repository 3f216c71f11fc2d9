package app.messages;

import converters.DateConverter;

import androidx.sqlite.SQLiteConnection;

import app.dao.OrderRawDaoImpl;
import com.evrevex.mobileagent.net.entity.device.Price;
import com.evrevex.mobileagent.net.entity.device.PriceVersion;

import java.util.ArrayList;
import java.util.Date;

import org.melvirex.sdk.model.push.MessageData;

/**
 * Runs one of five unrelated operations chosen by queryKind: 0 lists all MessageData rows, 1 lists
 * orders newest-created first, 2 returns a price's schema, 3 turns a price version into a
 * visibility flag, and anything else throws.
 */
public final class QueryDispatcher implements R9.l_2 {
    public final int queryKind;

    public QueryDispatcher(int queryKind) {
        // There is no range check, so any value outside 0 to 3 lands in the default branch.
        this.queryKind = queryKind;
    }

    // Always selects the config branch of invoke.
    public QueryDispatcher(v0.n_2 configSource) {
        this.queryKind = 4;
    }

    @Override
    public final Object invoke(Object value) {
        // queryKind is fixed at construction, so an instance always takes the same branch.
        switch (this.queryKind) {
            case 0: {
                // With no WHERE or ORDER BY, every row comes back in unspecified order, and an
                // empty table yields an empty list.
                D0.d_2 sqlStatement = ((D0.b_2) value).W0("SELECT * FROM MessageData");
                try {
                    // All indices are computed once, before the first row is read, and reused for
                    // every row.
                    int columnIndex = V6.g_2.o(sqlStatement, "notification_id");
                    int columnIndex2 = V6.g_2.o(sqlStatement, "message_id");
                    int columnIndex3 = V6.g_2.o(sqlStatement, "title");
                    int columnIndex4 = V6.g_2.o(sqlStatement, "subtitle");
                    int columnIndex5 = V6.g_2.o(sqlStatement, "body");
                    int columnIndex6 = V6.g_2.o(sqlStatement, "message_date");
                    int columnIndex7 = V6.g_2.o(sqlStatement, "content_available");
                    int columnIndex8 = V6.g_2.o(sqlStatement, "content");
                    int columnIndex9 = V6.g_2.o(sqlStatement, "custom_data");
                    int columnIndex10 = V6.g_2.o(sqlStatement, "type");
                    int columnIndex11 = V6.g_2.o(sqlStatement, "channel");
                    int columnIndex12 = V6.g_2.o(sqlStatement, "classifier_id");
                    int columnIndex13 = V6.g_2.o(sqlStatement, "classifier_name");
                    int columnIndex14 = V6.g_2.o(sqlStatement, "is_important");
                    int columnIndex15 = V6.g_2.o(sqlStatement, "message_sent_date");
                    int columnIndex16 = V6.g_2.o(sqlStatement, "status_name_internal");
                    int columnIndex17 = V6.g_2.o(sqlStatement, "status_date_internal");
                    ArrayList arrayList = new ArrayList();
                    while (sqlStatement.Q0()) {
                        // The long is narrowed to int, so ids beyond the int range wrap:
                        // 2147483648 becomes -2147483648.
                        int i = (int) sqlStatement.getLong(columnIndex);
                        // Each nullable text column is checked first so that SQL NULL becomes Java
                        // null.
                        String string = sqlStatement.isNull(columnIndex2) ? null : sqlStatement.r0(columnIndex2);
                        String string2 = sqlStatement.isNull(columnIndex3) ? null : sqlStatement.r0(columnIndex3);
                        String string3 = sqlStatement.isNull(columnIndex4) ? null : sqlStatement.r0(columnIndex4);
                        String string4 = sqlStatement.isNull(columnIndex5) ? null : sqlStatement.r0(columnIndex5);
                        Long l = sqlStatement.isNull(columnIndex6) ? null : sqlStatement.getLong(columnIndex6);
                        Date messageDate = DateConverter.toDate(l);
                        // Arguments follow MessageData's parameter order, not column order.
                        // content and custom_data come before message_date, and
                        // status_date_internal comes before status_name_internal.
                        // content_available is true for any nonzero value, such as 2.
                        arrayList.add(new MessageData(i, string, string2, string3, string4, sqlStatement.isNull(columnIndex8) ? null : sqlStatement.r0(columnIndex8), sqlStatement.isNull(columnIndex9) ? null : sqlStatement.r0(columnIndex9), messageDate, ((int) sqlStatement.getLong(columnIndex7)) != 0, (int) sqlStatement.getLong(columnIndex10), (int) sqlStatement.getLong(columnIndex11), sqlStatement.isNull(columnIndex12) ? null : sqlStatement.r0(columnIndex12), sqlStatement.isNull(columnIndex13) ? null : sqlStatement.r0(columnIndex13), (int) sqlStatement.getLong(columnIndex14), DateConverter.toDate(sqlStatement.isNull(columnIndex15) ? null : Long.valueOf(sqlStatement.getLong(columnIndex15))), DateConverter.toDate(sqlStatement.isNull(columnIndex17) ? null : Long.valueOf(sqlStatement.getLong(columnIndex17))), (int) sqlStatement.getLong(columnIndex16)));
                    }
                    return arrayList;
                } finally {
                    // The statement is closed on both normal return and exception, including when
                    // a row read fails.
                    sqlStatement.close();
                }
            }
            case 1:
                return OrderRawDaoImpl.readAll((SQLiteConnection) value);
            case 2: {
                // A value of any other type fails here with ClassCastException.
                Price it = (Price) value;
                S9.l_2.e(it, "it");
                return it.getSchema();
            }
            case 3: {
                PriceVersion it2 = (PriceVersion) value;
                S9.l_2.e(it2, "it");
                Integer isPriceVisible = it2.isPriceVisible();
                // Only exactly 1 counts as visible; null, 0, 2 and -1 all give false.
                return Boolean.valueOf(isPriceVisible == null ? false : isPriceVisible.intValue() == 1);
            }
            default: {
                // A value of the wrong type fails this cast with ClassCastException before the
                // throw below. This branch never returns normally.
                v0.c_2 it3 = (v0.c_2) value;
                S9.l_2.e(it3, "config");
                throw new D9.h();
            }
        }
    }
}
