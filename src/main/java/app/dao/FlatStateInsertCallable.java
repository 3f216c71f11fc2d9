/*
 * Records a new status for a flat located by house id and flat number, returning false when the
 * flat is unknown and true after inserting the state.
 */
package app.dao;

import com.evrevex.mobileagent.io.model.routelist.local.Flat;
import com.evrevex.mobileagent.io.model.routelist.local.FlatState;
import app.routelist.dao.FlatStateDao;

import java.util.concurrent.Callable;

public final class FlatStateInsertCallable implements Callable {
    public final FlatRepository owner;
    /**
     * Holds the house id given to the constructor; call() uses it as the house key in
     * findByHouseAndFlat.
     */
    public final long stateId;
    public final String working;
    public final Integer status;

    public FlatStateInsertCallable(FlatRepository flatRepository, long houseId, String number, Integer status) {
        this.owner = flatRepository;
        this.stateId = houseId;
        this.working = number;
        this.status = status;
    }

    @Override
    public final Object call() {
        String flatNumber = this.working;
        // A null flat number throws NullPointerException before the lookup.
        kotlin.jvm.internal.Intrinsics.checkNotNull(flatNumber);
        Flat flat = this.owner.flatDao.findByHouseAndFlat(this.stateId, flatNumber);
        if (flat == null) {
            return Boolean.FALSE;
        }
        // status may be null and is passed through unchanged; the row carries the flat's database
        // id and the current time in milliseconds.
        FlatState flatState = new FlatState(0L, flat.getId(), this.status, System.currentTimeMillis(), false);
        FlatStateDao flatStateDao = this.owner.flatStateDao;
        flatStateDao.insertState(flatState);
        return Boolean.TRUE;
    }
}
