package app.database.query;

import com.evrevex.mobileagent.model.db.entity.AddressEntity;
import com.evrevex.mobileagent.model.db.entity.OrderRawEntity;

import java.util.ArrayList;

public final class OrderQueries implements R9.l_2 {
    public final int kind;
    public final String argument;

    public OrderQueries(String argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    // kind selects the query; the input is the open database connection
    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0: {
                String key = this.argument;
                S9.l_2.e((D0.b_2) input, "_connection");
                // key is quoted so the column name is not read as an SQL keyword.
                String sql = "SELECT long_value FROM Preference where `key`=?";
                D0.b_2 connection = (D0.b_2) input;
                D0.d_2 statement = connection.W0(sql);
                try {
                    statement.Y(1, key);
                    // Null is returned both when no row exists and when long_value is NULL.
                    // Callers cannot tell these two cases apart.
                    return (statement.Q0() && !statement.isNull(0)) ? Long.valueOf(statement.getLong(0)) : null;
                } finally {
                    statement.close();
                }
            }
            default: {
                String pattern = this.argument;
                // The body is matched with LIKE, not MATCH, so any wildcards must already be in
                // the pattern. A null pattern matches nothing. Results are ordered newest first by
                // created.
                String sql = "\n        SELECT o.* FROM orders as o\n        INNER JOIN orders_fts AS fts ON o.order_id = fts.order_id\n        WHERE fts.body LIKE ?\n        ORDER BY created DESC\n        ";
                D0.b_2 connection = (D0.b_2) input;
                D0.d_2 statement = connection.W0(sql);
                ArrayList arrayList;
                try {
                    if (pattern == null) {
                        statement.v(1);
                    } else {
                        statement.Y(1, pattern);
                    }
                    int orderIdIndex = V6.g_2.o(statement, "order_id");
                    int orderTypeIndex = V6.g_2.o(statement, "order_type");
                    int orderNumberIndex = V6.g_2.o(statement, "order_number");
                    int stateIdIndex = V6.g_2.o(statement, "state_id");
                    int stateNameIndex = V6.g_2.o(statement, "state_name");
                    int contractIdIndex = V6.g_2.o(statement, "contract_id");
                    int updatedIndex = V6.g_2.o(statement, "updated");
                    int createdIndex = V6.g_2.o(statement, "created");
                    int categoryIndex = V6.g_2.o(statement, "category");
                    int orderOwnIndex = V6.g_2.o(statement, "order_own");
                    int sellerFioIndex = V6.g_2.o(statement, "seller_fio");
                    int personNameIndex = V6.g_2.o(statement, "person_name");
                    int reasonNameIndex = V6.g_2.o(statement, "reason_name");
                    int potentialDemandIndex = V6.g_2.o(statement, "potential_demand");
                    int dateStateChangeIndex = V6.g_2.o(statement, "date_state_change");
                    int orderProcessTypeIndex = V6.g_2.o(statement, "order_process_type");
                    int agreedBeginIndex = V6.g_2.o(statement, "agreed_date_time_begin");
                    int agreedEndIndex = V6.g_2.o(statement, "agreed_date_time_end");
                    int streetIndex = V6.g_2.o(statement, "address_street");
                    int houseIndex = V6.g_2.o(statement, "address_house");
                    int flatIndex = V6.g_2.o(statement, "address_flat");
                    arrayList = new ArrayList();
                    while (statement.Q0()) {
                        // order_id, updated and created are read as plain longs with no null
                        // check, unlike the other columns.
                        long orderId = statement.getLong(orderIdIndex);
                        Integer orderType = statement.isNull(orderTypeIndex) ? null : Integer.valueOf((int) statement.getLong(orderTypeIndex));
                        Long orderNumber = statement.isNull(orderNumberIndex) ? null : Long.valueOf(statement.getLong(orderNumberIndex));
                        Integer stateId = statement.isNull(stateIdIndex) ? null : Integer.valueOf((int) statement.getLong(stateIdIndex));
                        String stateName = statement.isNull(stateNameIndex) ? null : statement.r0(stateNameIndex);
                        Long contractId = statement.isNull(contractIdIndex) ? null : Long.valueOf(statement.getLong(contractIdIndex));
                        long updated = statement.getLong(updatedIndex);
                        long created = statement.getLong(createdIndex);
                        Integer category = statement.isNull(categoryIndex) ? null : Integer.valueOf((int) statement.getLong(categoryIndex));
                        Integer orderOwnValue = statement.isNull(orderOwnIndex) ? null : Integer.valueOf((int) statement.getLong(orderOwnIndex));
                        // 0/1 integer columns become Boolean, but NULL stays null rather than
                        // becoming false.
                        Boolean orderOwn = orderOwnValue == null ? null : Boolean.valueOf(orderOwnValue.intValue() != 0);
                        String sellerFio = statement.isNull(sellerFioIndex) ? null : statement.r0(sellerFioIndex);
                        String personName = statement.isNull(personNameIndex) ? null : statement.r0(personNameIndex);
                        String reasonName = statement.isNull(reasonNameIndex) ? null : statement.r0(reasonNameIndex);
                        Integer potentialDemandValue = statement.isNull(potentialDemandIndex) ? null : Integer.valueOf((int) statement.getLong(potentialDemandIndex));
                        Boolean potentialDemand = potentialDemandValue == null ? null : Boolean.valueOf(potentialDemandValue.intValue() != 0);
                        Long dateStateChange = statement.isNull(dateStateChangeIndex) ? null : Long.valueOf(statement.getLong(dateStateChangeIndex));
                        Integer orderProcessType = statement.isNull(orderProcessTypeIndex) ? null : Integer.valueOf((int) statement.getLong(orderProcessTypeIndex));
                        Long agreedBegin = statement.isNull(agreedBeginIndex) ? null : Long.valueOf(statement.getLong(agreedBeginIndex));
                        Long agreedEnd = statement.isNull(agreedEndIndex) ? null : Long.valueOf(statement.getLong(agreedEndIndex));
                        AddressEntity address = null;
                        // An address is built only when at least one of street, house or flat is
                        // not null. A row with all three NULL gets a null address rather than an
                        // empty one.
                        if (!statement.isNull(streetIndex) || !statement.isNull(houseIndex) || !statement.isNull(flatIndex)) {
                            address = new AddressEntity(statement.isNull(streetIndex) ? null : statement.r0(streetIndex), statement.isNull(houseIndex) ? null : statement.r0(houseIndex), statement.isNull(flatIndex) ? null : statement.r0(flatIndex));
                        }
                        // Arguments follow the OrderRawEntity constructor order, where address
                        // sits between category and orderOwn rather than in column order.
                        arrayList.add(new OrderRawEntity(orderId, orderType, orderNumber, stateId, stateName, contractId, updated, created, category, address, orderOwn, sellerFio, personName, reasonName, potentialDemand, dateStateChange, orderProcessType, agreedBegin, agreedEnd));
                    }
                } catch (Throwable th) {
                    // On any failure the statement is closed before the error is rethrown. On
                    // success it is closed once, after the loop and before the list is returned.
                    statement.close();
                    throw th;
                }
                statement.close();
                return arrayList;
            }
        }
    }
}
