package app.dao;

import K6.Y2_2;

import D0.d_2;
import com.evrevex.mobileagent.io.model.offline.MvnoInfo;
import com.evrevex.mobileagent.model.db.entity.AddressEntity;
import com.evrevex.mobileagent.model.db.entity.OrderRawEntity;

/**
 * Binds either an order row or an MVNO info row; parameter indexes must follow the column list of
 * the matching SQL in f().
 */
public final class OrderRawInsertAdapter extends Y2_2 {
    // 0 binds orders, any other value binds MVNO info
    public final int type;

    public OrderRawInsertAdapter(int type) {
        this.type = type;
    }

    @Override
    public final void e(d_2 statement, Object obj) {
        switch (this.type) {
            // type 0 binds all 21 order columns and returns, so the MVNO binding after the switch
            // runs only for other types.
            case 0:
                OrderRawEntity orderRawEntity = (OrderRawEntity)obj;
                // Order id, updated and created are always bound as values; every other order
                // column may be null.
                statement.p(1, orderRawEntity.getOrderId());
                if (orderRawEntity.getOrderType() == null) {
                    statement.v(2);
                }
                else {
                    // Integer fields are widened to long before binding.
                    statement.p(2, (long)orderRawEntity.getOrderType().intValue());
                }
                if (orderRawEntity.getOrderNumber() == null) {
                    statement.v(3);
                }
                else {
                    statement.p(3, (long)orderRawEntity.getOrderNumber());
                }
                if (orderRawEntity.getStateId() == null) {
                    statement.v(4);
                }
                else {
                    statement.p(4, (long)orderRawEntity.getStateId().intValue());
                }
                if (orderRawEntity.getStateName() == null) {
                    statement.v(5);
                }
                else {
                    statement.Y(5, orderRawEntity.getStateName());
                }
                if (orderRawEntity.getContractId() == null) {
                    statement.v(6);
                }
                else {
                    statement.p(6, (long)orderRawEntity.getContractId());
                }
                statement.p(7, orderRawEntity.getUpdated());
                statement.p(8, orderRawEntity.getCreated());
                if (orderRawEntity.getCategory() == null) {
                    statement.v(9);
                }
                else {
                    statement.p(9, (long)orderRawEntity.getCategory().intValue());
                }
                // Booleans are stored as 1 or 0 and null stays null, so an unknown flag is kept
                // apart from false.
                final Boolean orderOwn = orderRawEntity.getOrderOwn();
                Integer value;
                if (orderOwn == null) {
                    value = null;
                }
                else {
                    value = (int)(orderOwn ? 1 : 0);
                }
                if (value == null) {
                    statement.v(10);
                }
                else {
                    statement.p(10, (long)value);
                }
                if (orderRawEntity.getSellerFio() == null) {
                    statement.v(11);
                }
                else {
                    statement.Y(11, orderRawEntity.getSellerFio());
                }
                if (orderRawEntity.getPersonName() == null) {
                    statement.v(12);
                }
                else {
                    statement.Y(12, orderRawEntity.getPersonName());
                }
                if (orderRawEntity.getReasonName() == null) {
                    statement.v(13);
                }
                else {
                    statement.Y(13, orderRawEntity.getReasonName());
                }
                Integer value2;
                if (orderRawEntity.getPotentialDemand() == null) {
                    value2 = null;
                }
                else {
                    value2 = orderRawEntity.getPotentialDemand() ? 1 : 0;
                }
                if (value2 == null) {
                    statement.v(14);
                }
                else {
                    statement.p(14, (long)value2);
                }
                if (orderRawEntity.getDateStateChange() == null) {
                    statement.v(15);
                }
                else {
                    statement.p(15, (long)orderRawEntity.getDateStateChange());
                }
                if (orderRawEntity.getOrderProcessType() == null) {
                    statement.v(16);
                }
                else {
                    statement.p(16, (long)orderRawEntity.getOrderProcessType().intValue());
                }
                if (orderRawEntity.getAgreedDateTimeBegin() == null) {
                    statement.v(17);
                }
                else {
                    statement.p(17, orderRawEntity.getAgreedDateTimeBegin());
                }
                if (orderRawEntity.getAgreedDateTimeEnd() == null) {
                    statement.v(18);
                }
                else {
                    statement.p(18, orderRawEntity.getAgreedDateTimeEnd());
                }
                final AddressEntity address = orderRawEntity.getAddress();
                // A missing address leaves columns 19 to 21 null; a present address still lets
                // each part be null on its own.
                if (address != null) {
                    if (address.getStreet() == null) {
                        statement.v(19);
                    }
                    else {
                        statement.Y(19, address.getStreet());
                    }
                    if (address.getHouse() == null) {
                        statement.v(20);
                    }
                    else {
                        statement.Y(20, address.getHouse());
                    }
                    if (address.getFlat() == null) {
                        statement.v(21);
                    }
                    else {
                        statement.Y(21, address.getFlat());
                    }
                }
                else {
                    statement.v(19);
                    statement.v(20);
                    statement.v(21);
                }
                return;
        }
        // Any type other than 0 reaches here and casts obj to MvnoInfo; all three values are bound
        // without null checks.
        MvnoInfo mvnoInfo = (MvnoInfo)obj;
        statement.p(1, mvnoInfo.getId());
        statement.p(2, mvnoInfo.getOrderId());
        statement.p(3, mvnoInfo.getServiceId());
    }

    @Override
    public final String f() {
        switch (this.type) {
            case 0:
                // order_id has no nullif, so an order id of 0 is stored as 0. INSERT OR REPLACE
                // overwrites a row that conflicts on a unique key.
                return "INSERT OR REPLACE INTO `orders` (`order_id`,`order_type`,`order_number`,`state_id`,`state_name`,`contract_id`,`updated`,`created`,`category`,`order_own`,`seller_fio`,`person_name`,`reason_name`,`potential_demand`,`date_state_change`,`order_process_type`,`agreed_date_time_begin`,`agreed_date_time_end`,`address_street`,`address_house`,`address_flat`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                // nullif(?, 0) stores an MVNO id of 0 as NULL.
                return "INSERT OR REPLACE INTO `order_mvno_info` (`id`,`order_id`,`service_id`) VALUES (nullif(?, 0),?,?)";
        }
    }
}
