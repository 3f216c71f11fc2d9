package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.local.HouseCard;

/**
 * Inserts a house card. OR IGNORE leaves a conflicting row as it was, unlike
 * HouseCardUpsertAdapter kind 0, which replaces it.
 */
public final class HouseCardInsertAdapter extends K6.Y2_2 {

    @Override
    public final String f() {
        return "INSERT OR IGNORE INTO `house_cards` (`id`,`region`,`city_id`,`city_name`,`street_id`,`street_name`,`house_id`,`house`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void e(final D0.d_2 statement, final Object entity) {
        HouseCard houseCard = (HouseCard) entity;

        // Binding follows the column list: id first, then seven nullable fields, each taking its
        // null branch when missing.
        statement.p(1, houseCard.getId());
        if (houseCard.getRegion() == null) {
            statement.v(2);
        } else {
            statement.Y(2, houseCard.getRegion());
        }
        if (houseCard.getCityId() == null) {
            statement.v(3);
        } else {
            statement.p(3, houseCard.getCityId());
        }
        if (houseCard.getCityName() == null) {
            statement.v(4);
        } else {
            statement.Y(4, houseCard.getCityName());
        }
        if (houseCard.getStreetId() == null) {
            statement.v(5);
        } else {
            statement.p(5, houseCard.getStreetId());
        }
        if (houseCard.getStreetName() == null) {
            statement.v(6);
        } else {
            statement.Y(6, houseCard.getStreetName());
        }
        if (houseCard.getHouseId() == null) {
            statement.v(7);
        } else {
            statement.p(7, houseCard.getHouseId());
        }
        if (houseCard.getHouse() == null) {
            statement.v(8);
        } else {
            statement.Y(8, houseCard.getHouse());
        }
    }
}
