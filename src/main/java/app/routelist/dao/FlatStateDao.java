package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.local.FlatState;

import java.util.ArrayList;
import java.util.List;

/**
 * Flat statuses set during offline work (table flat_state). A flat holds at most one state not yet
 * sent and one sent state.
 */
public abstract class FlatStateDao {
    public abstract List<Long> insertAll(List<? extends FlatState> states);

    public abstract List upsertAll(ArrayList states);

    public abstract void update(Object state);

    public abstract void updateAll(ArrayList states);

    public abstract void deleteById(long id);

    public abstract long insertState(FlatState state);
}
