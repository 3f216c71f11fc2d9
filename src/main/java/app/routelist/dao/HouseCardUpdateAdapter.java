/*
 * Supplies the UPDATE OR ABORT statement for one house_cards row and binds a HouseCard to its nine
 * placeholders: eight column values followed by the id that selects the row. A constraint
 * violation aborts the statement with an error instead of skipping or replacing rows.
 */
package app.routelist.dao;

import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityDeleteOrUpdateAdapter;

import com.evrevex.mobileagent.io.model.routelist.local.HouseCard;

public final class HouseCardUpdateAdapter extends EntityDeleteOrUpdateAdapter {

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `house_cards` SET `id` = ?,`region` = ?,`city_id` = ?,`city_name` = ?,`street_id` = ?,`street_name` = ?,`house_id` = ?,`house` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(final SQLiteStatement statement, final Object entity) {
        HouseCard houseCard = (HouseCard) entity;

        // Placeholder 1 sets id to the card's own id, the same value bound to placeholder 9, so
        // the row keeps its key.
        statement.bindLong(1, houseCard.getId());
        // A null field writes NULL over the stored value.
        if (houseCard.getRegion() == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, houseCard.getRegion());
        }
        if (houseCard.getCityId() == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, houseCard.getCityId());
        }
        if (houseCard.getCityName() == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, houseCard.getCityName());
        }
        if (houseCard.getStreetId() == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, houseCard.getStreetId());
        }
        if (houseCard.getStreetName() == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, houseCard.getStreetName());
        }
        if (houseCard.getHouseId() == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, houseCard.getHouseId());
        }
        if (houseCard.getHouse() == null) {
            statement.bindNull(8);
        } else {
            statement.bindText(8, houseCard.getHouse());
        }
        // This is the WHERE id; a card whose id matches no row updates nothing.
        statement.bindLong(9, houseCard.getId());
    }
}
