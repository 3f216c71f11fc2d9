/*
 * Supplies the SQL and the binding that delete one flat_state row by id, for use through Room's
 * EntityDeleteOrUpdateAdapter.
 */
package app.routelist.dao;

import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityDeleteOrUpdateAdapter;

import com.evrevex.mobileagent.io.model.routelist.local.FlatState;

public final class FlatStateDeleteAdapter extends EntityDeleteOrUpdateAdapter {

    @Override
    public final String createQuery() {
        return "DELETE FROM `flat_state` WHERE `id` = ?";
    }

    @Override
    public final void bind(final SQLiteStatement statement, final Object entity) {
        // The single placeholder takes the state's id; an id with no matching row deletes nothing.
        statement.bindLong(1, ((FlatState) entity).getId());
    }
}
