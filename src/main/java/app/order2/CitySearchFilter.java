/*
 * Searches cities within a country and region by querying the server with the typed text through
 * RegionRepository's provider. The response's result list is then turned into a list of directory
 * entities via SearchSource.toList.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.net.entity.SearchCityRequest;

import app.repository.RegionRepository;
import bolts.Task;

import java.util.List;

public final class CitySearchFilter implements SearchSource {
    public final DirectorySearchHolder holder;
    public final String country;
    public final String regionId;

    public CitySearchFilter(DirectorySearchHolder directorySearchHolder, String str, String str2) {
        this.holder = directorySearchHolder;
        this.country = str;
        this.regionId = str2;
    }

    @Override
    public final int minSearchLength() {
        // A query needs at least one character before a city search is sent.
        return 1;
    }

    @Override
    public final boolean matches(Object object, String str) {
        DirectoryEntity directoryEntity = (DirectoryEntity) object;
        // Every loaded item is accepted, so what is shown is exactly what the city search request
        // returned for the query.
        return true;
    }

    @Override
    public final Task<List<DirectoryEntity>> loadItems(String str) {
        String str2 = this.country;
        String str3 = this.regionId;
        RegionRepository regionRepository = this.holder.repository;
        regionRepository.getClass();
        // The first onSuccess extracts the response's result list and the second converts it, so a
        // failed request skips both and stays failed.
        return regionRepository.provider.load(new SearchCityRequest(str2, str3, str), null).onSuccess(CitySearchFilter::cities).onSuccess(SearchSource::toList);
    }

    public static List cities(Task task) {
        return ((SearchCityRequest.Response) task.getResult()).getResult();
    }
}
