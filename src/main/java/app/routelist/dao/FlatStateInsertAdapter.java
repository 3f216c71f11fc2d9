package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.local.FlatState;

public final class FlatStateInsertAdapter extends K6.Y2_2 {

    @Override
    public final String f() {
        // nullif turns an id of 0 into NULL. OR IGNORE skips a row that hits a constraint instead
        // of failing.
        return "INSERT OR IGNORE INTO `flat_state` (`id`,`flat_id`,`status`,`created_at`,`synced`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void e(final D0.d_2 statement, final Object entity) {
        FlatState state = (FlatState) entity;

        statement.p(1, state.getId());
        statement.p(2, state.getFlatId());
        if (state.getStatus() == null) {
            statement.v(3);
        } else {
            statement.p(3, state.getStatus().intValue());
        }
        statement.p(4, state.getCreatedAt());
        // The boolean is stored as 1 or 0.
        statement.p(5, state.getSynced() ? 1 : 0);
    }
}
