/*
 * Supplies city search results for one region. Each query is sent through the region repository's
 * provider with the region id and the typed text, and the loaded cities are copied into a new
 * list.
 */
package app.order2;

import app.repository.RegionRepository;
import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.net.entity.CitiesRequest;

import java.util.List;

public final class CitiesSearchSource implements SearchSource<DirectoryEntity> {

    public final DirectorySearchHolder owner;
    public final String regionId;

    public CitiesSearchSource(final DirectorySearchHolder owner, final String regionId) {
        this.owner = owner;
        this.regionId = regionId;
    }

    @Override
    public final int minSearchLength() {
        // With a one-character minimum, SearchController cancels an empty query before any request
        // is made.
        return 1;
    }

    @Override
    public final boolean matches(DirectoryEntity item, String constraint) {
        // Every loaded city is kept, so the list shown is exactly what the request for this text
        // returned.
        return true;
    }

    @Override
    public final bolts.Task<List<DirectoryEntity>> loadItems(String search) {
        RegionRepository repository = owner.repository;
        CitiesRequest request = new CitiesRequest(regionId, search);
        return repository.provider.load(request, null)
                .onSuccess(SearchSource::toList);
    }
}
