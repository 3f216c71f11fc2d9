/*
 * Lists the comments of a flat found by house id and flat number, through the owning repository's
 * DAOs.
 */
package app.dao;

import com.evrevex.mobileagent.io.model.routelist.local.Flat;

import java.util.concurrent.Callable;

public final class FlatLookupCallable implements Callable {
    public final long houseId;
    public final String number;
    public final FlatRepository owner;

    public FlatLookupCallable(long houseId, FlatRepository flatRepository, String number) {
        this.owner = flatRepository;
        this.houseId = houseId;
        this.number = number;
    }

    @Override
    public final Object call() {
        Flat flat = this.owner.flatDao.findByHouseAndFlat(this.houseId, this.number);
        // A missing flat gives Kotlin's shared empty list instead of null, so callers can iterate
        // the result without a null check.
        if (flat == null) {
            return kotlin.collections.EmptyList.INSTANCE;
        }
        return this.owner.flatCommentDao.getByFlatId(flat.getId());
    }
}
