package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.local.FlatState;

public final class FlatStateDeleteAdapter extends Aa.b_2 {

    @Override
    public final String c() {
        // Rows are removed by id alone; no other entity field is bound.
        return "DELETE FROM `flat_state` WHERE `id` = ?";
    }

    @Override
    public final void b(final D0.d_2 statement, final Object entity) {
        statement.p(1, ((FlatState) entity).getId());
    }
}
