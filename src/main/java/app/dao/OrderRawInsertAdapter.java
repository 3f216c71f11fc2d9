/*
 * Supplies Room with the insert SQL and parameter binding for two tables, selected by the type
 * given at construction: type 0 writes OrderRawEntity rows into orders, and every other value
 * writes MvnoInfo rows into order_mvno_info. bind and createQuery must switch on type the same
 * way, because each bind position refers to the placeholder at the same position in the query
 * createQuery returns. Both statements use INSERT OR REPLACE, so an incoming row that clashes with
 * a stored row's unique key replaces it.
 */
package app.dao;

import androidx.room.EntityInsertAdapter;

import androidx.sqlite.SQLiteStatement;
import com.evrevex.mobileagent.io.model.offline.MvnoInfo;
import com.evrevex.mobileagent.model.db.entity.AddressEntity;
import com.evrevex.mobileagent.model.db.entity.OrderRawEntity;

/**
 * Binds either an order row or an MVNO info row; parameter indexes must follow the column list of
 * the matching SQL in createQuery().
 */
public final class OrderRawInsertAdapter extends EntityInsertAdapter {
    // 0 binds orders, any other value binds MVNO info
    public final int type;

    public OrderRawInsertAdapter(int type) {
        this.type = type;
    }

    /**
     * Casts obj to the entity type of this adapter's table; passing the other entity type throws
     * ClassCastException.
     */
    @Override
    public final void bind(SQLiteStatement statement, Object obj) {
        switch (this.type) {
            case 0:
                OrderRawEntity orderRawEntity = (OrderRawEntity)obj;
                // order_id is always bound as a long, and every nullable field binds SQL NULL when
                // absent, so all 21 placeholders are filled.
                statement.bindLong(1, orderRawEntity.getOrderId());
                if (orderRawEntity.getOrderType() == null) {
                    statement.bindNull(2);
                }
                else {
                    // Integer fields are widened to long because SQLite statements bind integers
                    // as 64-bit values.
                    statement.bindLong(2, (long)orderRawEntity.getOrderType().intValue());
                }
                if (orderRawEntity.getOrderNumber() == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindLong(3, (long)orderRawEntity.getOrderNumber());
                }
                if (orderRawEntity.getStateId() == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindLong(4, (long)orderRawEntity.getStateId().intValue());
                }
                if (orderRawEntity.getStateName() == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindText(5, orderRawEntity.getStateName());
                }
                if (orderRawEntity.getContractId() == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindLong(6, (long)orderRawEntity.getContractId());
                }
                statement.bindLong(7, orderRawEntity.getUpdated());
                statement.bindLong(8, orderRawEntity.getCreated());
                if (orderRawEntity.getCategory() == null) {
                    statement.bindNull(9);
                }
                else {
                    statement.bindLong(9, (long)orderRawEntity.getCategory().intValue());
                }
                // Booleans are stored as integers: true binds 1, false binds 0 and null binds SQL
                // NULL. The readers treat any non-zero value as true.
                final Boolean orderOwn = orderRawEntity.getOrderOwn();
                Integer value;
                if (orderOwn == null) {
                    value = null;
                }
                else {
                    value = (int)(orderOwn ? 1 : 0);
                }
                if (value == null) {
                    statement.bindNull(10);
                }
                else {
                    statement.bindLong(10, (long)value);
                }
                if (orderRawEntity.getSellerFio() == null) {
                    statement.bindNull(11);
                }
                else {
                    statement.bindText(11, orderRawEntity.getSellerFio());
                }
                if (orderRawEntity.getPersonName() == null) {
                    statement.bindNull(12);
                }
                else {
                    statement.bindText(12, orderRawEntity.getPersonName());
                }
                if (orderRawEntity.getReasonName() == null) {
                    statement.bindNull(13);
                }
                else {
                    statement.bindText(13, orderRawEntity.getReasonName());
                }
                Integer value2;
                // The potential demand flag uses the same mapping, at position 14.
                if (orderRawEntity.getPotentialDemand() == null) {
                    value2 = null;
                }
                else {
                    value2 = orderRawEntity.getPotentialDemand() ? 1 : 0;
                }
                if (value2 == null) {
                    statement.bindNull(14);
                }
                else {
                    statement.bindLong(14, (long)value2);
                }
                if (orderRawEntity.getDateStateChange() == null) {
                    statement.bindNull(15);
                }
                else {
                    statement.bindLong(15, (long)orderRawEntity.getDateStateChange());
                }
                if (orderRawEntity.getOrderProcessType() == null) {
                    statement.bindNull(16);
                }
                else {
                    statement.bindLong(16, (long)orderRawEntity.getOrderProcessType().intValue());
                }
                if (orderRawEntity.getAgreedDateTimeBegin() == null) {
                    statement.bindNull(17);
                }
                else {
                    statement.bindLong(17, orderRawEntity.getAgreedDateTimeBegin());
                }
                if (orderRawEntity.getAgreedDateTimeEnd() == null) {
                    statement.bindNull(18);
                }
                else {
                    statement.bindLong(18, orderRawEntity.getAgreedDateTimeEnd());
                }
                // The embedded address fills positions 19 to 21; a null address binds NULL to all
                // three, the same as an address whose parts are all null.
                final AddressEntity address = orderRawEntity.getAddress();
                if (address != null) {
                    if (address.getStreet() == null) {
                        statement.bindNull(19);
                    }
                    else {
                        statement.bindText(19, address.getStreet());
                    }
                    if (address.getHouse() == null) {
                        statement.bindNull(20);
                    }
                    else {
                        statement.bindText(20, address.getHouse());
                    }
                    if (address.getFlat() == null) {
                        statement.bindNull(21);
                    }
                    else {
                        statement.bindText(21, address.getFlat());
                    }
                }
                else {
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                }
                // This return ends the order branch; without it, control would fall through into
                // the MvnoInfo binding below and fail the cast.
                return;
        }
        // Reached for every type other than 0; the three ids bind in the column order of the
        // order_mvno_info insert.
        MvnoInfo mvnoInfo = (MvnoInfo)obj;
        statement.bindLong(1, mvnoInfo.getId());
        statement.bindLong(2, mvnoInfo.getOrderId());
        statement.bindLong(3, mvnoInfo.getServiceId());
    }

    @Override
    public final String createQuery() {
        switch (this.type) {
            case 0:
                // Twenty-one columns in the same order that bind fills them. Adding a column means
                // adding it here, in bind, and in the readers of the orders table.
                return "INSERT OR REPLACE INTO `orders` (`order_id`,`order_type`,`order_number`,`state_id`,`state_name`,`contract_id`,`updated`,`created`,`category`,`order_own`,`seller_fio`,`person_name`,`reason_name`,`potential_demand`,`date_state_change`,`order_process_type`,`agreed_date_time_begin`,`agreed_date_time_end`,`address_street`,`address_house`,`address_flat`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                // nullif turns a bound id of 0 into NULL, so an MvnoInfo whose id is 0 is inserted
                // without an explicit id.
                return "INSERT OR REPLACE INTO `order_mvno_info` (`id`,`order_id`,`service_id`) VALUES (nullif(?, 0),?,?)";
        }
    }
}
