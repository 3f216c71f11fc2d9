/*
 * Supplies the INSERT OR IGNORE statement for house_cards and binds a HouseCard's eight fields to
 * its placeholders in column order, so a row that conflicts with a table constraint is skipped
 * rather than written.
 */
package app.routelist.dao;

import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityInsertAdapter;

import com.evrevex.mobileagent.io.model.routelist.local.HouseCard;

public final class HouseCardInsertAdapter extends EntityInsertAdapter {

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `house_cards` (`id`,`region`,`city_id`,`city_name`,`street_id`,`street_name`,`house_id`,`house`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SQLiteStatement statement, final Object entity) {
        HouseCard houseCard = (HouseCard) entity;

        // Unlike the flat_state and house_documents inserts, the id is bound as is with no nullif,
        // so an id of 0 is stored as 0.
        statement.bindLong(1, houseCard.getId());
        // Each nullable field binds NULL when absent and otherwise binds its text or long value;
        // these positions must stay in step with the column list in createQuery.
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
    }
}
