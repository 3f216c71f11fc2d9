package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.local.HouseCard;

public final class HouseCardDeleteAdapter extends Aa.b_2 {

    @Override
    public final String c() {
        // Removes one card by id; no other entity field is read.
        return "DELETE FROM `house_cards` WHERE `id` = ?";
    }

    @Override
    public final void b(final D0.d_2 statement, final Object entity) {
        statement.p(1, ((HouseCard) entity).getId());
    }
}
