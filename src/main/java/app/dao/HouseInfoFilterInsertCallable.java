/*
 * Stores a house-info filter for a house and returns the id the DAO reports for the inserted row.
 */
package app.dao;

import com.evrevex.mobileagent.io.model.routelist.local.HouseInfoFilterEntityKt;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFilter;

import java.util.concurrent.Callable;

public final class HouseInfoFilterInsertCallable implements Callable {
    public final long houseId;
    public final FlatRepository owner;
    public final HouseInfoFilter data;

    public HouseInfoFilterInsertCallable(FlatRepository flatRepository, HouseInfoFilter data, long houseId) {
        this.owner = flatRepository;
        this.data = data;
        this.houseId = houseId;
    }

    @Override
    public final Object call() {
        FlatRepository repository = this.owner;
        // toLocal ties the filter to houseId and serializes it with the repository's
        // jsonSerializer, the same one FilterInfoCallable uses to read it back.
        return repository.houseInfoFilterDao.insertAndGetId(HouseInfoFilterEntityKt.toLocal(this.data, this.houseId, repository.jsonSerializer));
    }
}
