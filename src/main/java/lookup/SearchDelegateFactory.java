package lookup;

import app.repository.RegionRepository;

import javax.inject.Provider;

/**
 * What SearchPresenterProvider builds each search presenter from: the region repository.
 */
public final class SearchDelegateFactory {
    public final Provider<RegionRepository> regionRepositoryProvider;

    public SearchDelegateFactory(Provider<RegionRepository> regionRepositoryProvider) {
        this.regionRepositoryProvider = regionRepositoryProvider;
    }
}
