/*
 * Supplies the SQL and the binding that delete one house_cards row by its id through Room's
 * EntityDeleteOrUpdateAdapter.
 */
package app.routelist.dao;

import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityDeleteOrUpdateAdapter;

import com.evrevex.mobileagent.io.model.routelist.local.HouseCard;

public final class HouseCardDeleteAdapter extends EntityDeleteOrUpdateAdapter {

    @Override
    public final String createQuery() {
        return "DELETE FROM `house_cards` WHERE `id` = ?";
    }

    @Override
    public final void bind(final SQLiteStatement statement, final Object entity) {
        // The card's id fills the only placeholder.
        statement.bindLong(1, ((HouseCard) entity).getId());
    }
}
