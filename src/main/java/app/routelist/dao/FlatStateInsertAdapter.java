/*
 * Supplies the INSERT OR IGNORE statement for flat_state rows and binds a FlatState's fields to
 * its five placeholders in column order.
 */
package app.routelist.dao;

import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityInsertAdapter;

import com.evrevex.mobileagent.io.model.routelist.local.FlatState;

public final class FlatStateInsertAdapter extends EntityInsertAdapter {

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `flat_state` (`id`,`flat_id`,`status`,`created_at`,`synced`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(final SQLiteStatement statement, final Object entity) {
        FlatState state = (FlatState) entity;

        // Because of nullif(?, 0), an id of 0 is stored as NULL, while any other id, such as 42,
        // is stored as given.
        statement.bindLong(1, state.getId());
        statement.bindLong(2, state.getFlatId());
        if (state.getStatus() == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, state.getStatus().intValue());
        }
        statement.bindLong(4, state.getCreatedAt());
        // A true synced binds 1 and a false one binds 0.
        statement.bindLong(5, state.getSynced() ? 1 : 0);
    }
}
