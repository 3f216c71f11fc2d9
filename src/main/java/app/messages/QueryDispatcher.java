package app.messages;

import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import app.converters.DateConverter;

import com.evrevex.mobileagent.model.db.entity.AddressEntity;
import com.evrevex.mobileagent.model.db.entity.OrderRawEntity;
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
public final class QueryDispatcher implements Function1 {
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
                return MessageDao.getAll((SQLiteConnection) value);
            }
            case 1: {
                // Newest created first; rows with equal created values have no guaranteed order.
                SQLiteStatement sqlStatement = ((SQLiteConnection) value).prepare("SELECT * FROM orders ORDER BY created DESC");
                try {
                    int columnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "order_id");
                    int columnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "order_type");
                    int columnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "order_number");
                    int columnIndex4 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "state_id");
                    int columnIndex5 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "state_name");
                    int columnIndex6 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "contract_id");
                    int columnIndex7 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "updated");
                    int columnIndex8 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "created");
                    int columnIndex9 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "category");
                    int columnIndex10 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "order_own");
                    int columnIndex11 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "seller_fio");
                    int columnIndex12 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "person_name");
                    int columnIndex13 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "reason_name");
                    int columnIndex14 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "potential_demand");
                    int columnIndex15 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "date_state_change");
                    int columnIndex16 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "order_process_type");
                    int columnIndex17 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "agreed_date_time_begin");
                    int columnIndex18 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "agreed_date_time_end");
                    int columnIndex19 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "address_street");
                    int columnIndex20 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "address_house");
                    int columnIndex21 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "address_flat");
                    ArrayList arrayList = new ArrayList();
                    while (sqlStatement.step()) {
                        // order_id, updated and created are read with no null check, unlike the
                        // other columns.
                        long j = sqlStatement.getLong(columnIndex);
                        Integer num = sqlStatement.isNull(columnIndex2) ? null : (int) sqlStatement.getLong(columnIndex2);
                        Long l = sqlStatement.isNull(columnIndex3) ? null : sqlStatement.getLong(columnIndex3);
                        Integer num2 = sqlStatement.isNull(columnIndex4) ? null : (int) sqlStatement.getLong(columnIndex4);
                        String string = sqlStatement.isNull(columnIndex5) ? null : sqlStatement.getText(columnIndex5);
                        Long l2 = sqlStatement.isNull(columnIndex6) ? null : sqlStatement.getLong(columnIndex6);
                        long j2 = sqlStatement.getLong(columnIndex7);
                        long j3 = sqlStatement.getLong(columnIndex8);
                        Integer num3 = sqlStatement.isNull(columnIndex9) ? null : (int) sqlStatement.getLong(columnIndex9);
                        Integer num4 = sqlStatement.isNull(columnIndex10) ? null : (int) sqlStatement.getLong(columnIndex10);
                        // Tri-state mapping: NULL stays null, 0 is false, and any other number,
                        // such as 2, is true.
                        Boolean valueOf = num4 == null ? null : Boolean.valueOf(num4 != 0);
                        String string2 = sqlStatement.isNull(columnIndex11) ? null : sqlStatement.getText(columnIndex11);
                        String string3 = sqlStatement.isNull(columnIndex12) ? null : sqlStatement.getText(columnIndex12);
                        String string4 = sqlStatement.isNull(columnIndex13) ? null : sqlStatement.getText(columnIndex13);
                        Integer num5 = sqlStatement.isNull(columnIndex14) ? null : (int) sqlStatement.getLong(columnIndex14);
                        // Same tri-state mapping as order_own.
                        Boolean valueOf2 = num5 == null ? null : Boolean.valueOf(num5 != 0);
                        Long l3 = sqlStatement.isNull(columnIndex15) ? null : sqlStatement.getLong(columnIndex15);
                        Integer num6 = sqlStatement.isNull(columnIndex16) ? null : (int) sqlStatement.getLong(columnIndex16);
                        Long l4 = sqlStatement.isNull(columnIndex17) ? null : sqlStatement.getLong(columnIndex17);
                        Long l5 = sqlStatement.isNull(columnIndex18) ? null : sqlStatement.getLong(columnIndex18);
                        // An address is built when at least one of street, house or flat is
                        // non-NULL. If all three are NULL, the address is null rather than empty.
                        AddressEntity addressEntity = (sqlStatement.isNull(columnIndex19) && sqlStatement.isNull(columnIndex20) && sqlStatement.isNull(columnIndex21)) ? null : new AddressEntity(sqlStatement.isNull(columnIndex19) ? null : sqlStatement.getText(columnIndex19), sqlStatement.isNull(columnIndex20) ? null : sqlStatement.getText(columnIndex20), sqlStatement.isNull(columnIndex21) ? null : sqlStatement.getText(columnIndex21));
                        // addressEntity is passed between category and order_own here, not where
                        // its columns appear.
                        arrayList.add(new OrderRawEntity(j, num, l, num2, string, l2, j2, j3, num3, addressEntity, valueOf, string2, string3, string4, valueOf2, l3, num6, l4, l5));
                    }
                    return arrayList;
                } finally {
                    sqlStatement.close();
                }
            }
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
