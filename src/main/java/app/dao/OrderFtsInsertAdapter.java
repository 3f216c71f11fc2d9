package app.dao;

import K6.Y2_2;

import D0.d_2;
import com.evrevex.mobileagent.model.db.entity.OrderRawEntityFts;

/**
 * Binds order_id to index 1 and body to index 2, both nullable; the order must follow the SQL in
 * f().
 */
public final class OrderFtsInsertAdapter extends Y2_2 {
    @Override
    public final void e(final d_2 statement, final Object obj) {
        final OrderRawEntityFts orderRawEntityFts = (OrderRawEntityFts)obj;
        if (orderRawEntityFts.getOrderId() == null) {
            statement.v(1);
        }
        else {
            statement.Y(1, orderRawEntityFts.getOrderId());
        }
        if (orderRawEntityFts.getBody() == null) {
            statement.v(2);
        }
        else {
            statement.Y(2, orderRawEntityFts.getBody());
        }
    }

    @Override
    public final String f() {
        return "INSERT OR REPLACE INTO `orders_fts` (`order_id`,`body`) VALUES (?,?)";
    }
}
