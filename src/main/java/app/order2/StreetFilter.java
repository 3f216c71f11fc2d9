/*
 * Search source for streets within one city. Each query goes into a street search request together
 * with the fixed country, region id and city id. The response's result list is then handed on as
 * the items.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.net.entity.SearchStreetRequest;

import java.util.List;

import app.repository.RegionRepository;

public final class StreetFilter implements SearchSource {
    public final DirectorySearchHolder owner;
    public final String country;
    public final String regionId;
    public final City city;

    public StreetFilter(DirectorySearchHolder dir, String country, String regionId, City city) {
        this.owner = dir;
        this.country = country;
        this.regionId = regionId;
        this.city = city;
    }

    @Override
    public final boolean matches(Object item, String query) {
        // Every item is accepted, because the loaded list already answers the query sent in the
        // request.
        return true;
    }

    @Override
    public final bolts.Task<List<DirectoryEntity>> loadItems(String query) {
        RegionRepository repository = owner.repository;
        // city must not be null; its id is read on each search.
        String cityId = city.id;
        SearchStreetRequest request = new SearchStreetRequest(country, regionId, cityId, query);
        return repository.provider.load(request, null)
                .onSuccess(task -> task.getResult().getResult())
                .onSuccess(SearchSource::toList);
    }

    @Override
    public final int minSearchLength() {
        // At least one character is needed here, while the region search allows zero.
        return 1;
    }
}
