package order;

import app.order2.DirectorySearchHolder;
import app.order2.SearchSource;

import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.net.entity.HousesRequest;

import java.util.List;

/**
 * Houses of the chosen street, searched on the server by the typed number, as CitiesSearchSource
 * does for cities.
 */
public final class HousesSearchSource implements SearchSource<DirectoryEntity> {
    public final DirectorySearchHolder owner;
    public final Region region;
    public final Street street;

    public HousesSearchSource(DirectorySearchHolder owner, Region region, Street street) {
        this.owner = owner;
        this.region = region;
        this.street = street;
    }

    @Override
    public int minSearchLength() {
        return 1;
    }

    @Override
    public boolean matches(DirectoryEntity item, String search) {
        // The server has already filtered by the query.
        return true;
    }

    @Override
    public bolts.Task<List<DirectoryEntity>> loadItems(String search) {
        return owner.repository.provider.load(new HousesRequest(region.id, street.id, search), null)
                .onSuccess(SearchSource::toList);
    }
}
