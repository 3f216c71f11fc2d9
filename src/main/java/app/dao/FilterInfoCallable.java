/*
 * Either loads the saved house-info filter for a house and converts it to the domain model, or
 * deletes a flat state, depending on the type given at construction.
 */
package app.dao;

import com.evrevex.mobileagent.io.model.routelist.local.HouseInfoFilterEntity;
import com.evrevex.mobileagent.io.model.routelist.local.HouseInfoFilterEntityKt;

import java.util.concurrent.Callable;

public final class FilterInfoCallable implements Callable {
    public final int type;
    public final long id;
    public final FlatRepository repository;

    public FilterInfoCallable(FlatRepository flatRepository, long id, int type) {
        this.type = type;
        this.repository = flatRepository;
        this.id = id;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0: {
                FlatRepository owner = this.repository;
                HouseInfoFilterEntity entity = owner.houseInfoFilterDao.getByHouseId(this.id);
                // No stored filter for this house id gives a null result rather than a default
                // filter.
                if (entity != null) {
                    return HouseInfoFilterEntityKt.toDomain(entity, owner.jsonSerializer);
                }
                return null;
            }
            default:
                // Any type other than 0 passes id to deleteFlatState and returns Unit.
                this.repository.deleteFlatState(this.id);
                return kotlin.Unit.INSTANCE;
        }
    }
}
