/*
 * Supplies the SQL and parameter binding that Room uses to write OrderRawEntityFts rows into
 * orders_fts, with one statement execution per entity.
 */
package app.dao;

import androidx.room.EntityInsertAdapter;

import androidx.sqlite.SQLiteStatement;
import com.evrevex.mobileagent.model.db.entity.OrderRawEntityFts;

/**
 * Binds order_id to index 1 and body to index 2, both nullable; the order must follow the SQL in
 * createQuery().
 */
public final class OrderFtsInsertAdapter extends EntityInsertAdapter {
    @Override
    public final void bind(final SQLiteStatement statement, final Object obj) {
        final OrderRawEntityFts orderRawEntityFts = (OrderRawEntityFts)obj;
        // A null order id or body binds SQL NULL instead of throwing, so incomplete entities are
        // still written.
        if (orderRawEntityFts.getOrderId() == null) {
            statement.bindNull(1);
        }
        else {
            statement.bindText(1, orderRawEntityFts.getOrderId());
        }
        if (orderRawEntityFts.getBody() == null) {
            statement.bindNull(2);
        }
        else {
            statement.bindText(2, orderRawEntityFts.getBody());
        }
    }

    @Override
    public final String createQuery() {
        // OR REPLACE deletes any stored row that conflicts with a uniqueness constraint and stores
        // the new row in its place.
        return "INSERT OR REPLACE INTO `orders_fts` (`order_id`,`body`) VALUES (?,?)";
    }
}
