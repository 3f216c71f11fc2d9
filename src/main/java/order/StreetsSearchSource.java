package order;

import app.order2.DirectorySearchHolder;
import app.order2.SearchSource;

import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.net.entity.StreetsRequest;

import java.util.List;

/**
 * Streets of the chosen city, searched on the server by the typed name, as CitiesSearchSource
 * does for cities.
 */
public final class StreetsSearchSource implements SearchSource<DirectoryEntity> {
    public final DirectorySearchHolder owner;
    public final Region region;
    public final City city;

    public StreetsSearchSource(DirectorySearchHolder owner, Region region, City city) {
        this.owner = owner;
        this.region = region;
        this.city = city;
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
        return owner.repository.provider.load(new StreetsRequest(region.id, city.id, search), null)
                .onSuccess(SearchSource::toList);
    }
}
