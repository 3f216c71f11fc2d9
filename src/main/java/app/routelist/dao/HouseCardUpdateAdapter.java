package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.local.HouseCard;

public final class HouseCardUpdateAdapter extends Aa.b_2 {

    @Override
    public final String c() {
        // Nine placeholders: eight SET values plus the WHERE id, so the id is bound at 1 and again
        // at 9. OR ABORT stops the statement on a constraint conflict.
        return "UPDATE OR ABORT `house_cards` SET `id` = ?,`region` = ?,`city_id` = ?,`city_name` = ?,`street_id` = ?,`street_name` = ?,`house_id` = ?,`house` = ? WHERE `id` = ?";
    }

    @Override
    public final void b(final D0.d_2 statement, final Object entity) {
        HouseCard houseCard = (HouseCard) entity;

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
        // The WHERE key is the entity's id. If no row has that id, nothing changes.
        statement.p(9, houseCard.getId());
    }
}
