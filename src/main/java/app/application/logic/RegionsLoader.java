/*
 * A Bolts continuation with two behaviours chosen by id, both working through a SearchPresenter2:
 * one loads the region list, the other looks one region up by its id.
 */
package app.application.logic;

import com.evrevex.mobileagent.net.entity.mvno.GetRegionsRequest;

import cache.CachePolicy;

import bolts.Task;
import bolts.Continuation;

public final class RegionsLoader implements Continuation {

    /**
     * Holds a SearchPresenter2; then reads its RequestCache and RegionRepository fields.
     */
    public final SearchPresenter2 directoryRepository;
    public final int id;

    public RegionsLoader(SearchPresenter2 directoryRepository, int id) {
        this.id = id;
        this.directoryRepository = directoryRepository;
    }

    @Override
    public Object then(Task task) {
        switch (id) {
            case 0: {
                // Case 0 ignores the incoming task and requests the regions, served from the cache
                // if present and from the network otherwise.
                GetRegionsRequest request = new GetRegionsRequest();
                CachePolicy cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
                return directoryRepository.provider.load(request, cachePolicy);
            }
            default: {
                // Any other id expects the previous task's result to be a region id String.
                String regionId = (String) task.getResult();
                return directoryRepository.directoryRepository.getRegionById(regionId);
            }
        }
    }
}
