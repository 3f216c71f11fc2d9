package app.application.logic;

import app.clientservice.ServiceOptionsFunction;

import app.data.RequestCache;

import app.documents.contract.ApplicationRepository;

import app.listeners.ResultMapper;

import app.order.OrderResponseMapper;

import app.repository.RegionRepository;

import app.rx.operators.TaskDispatcher;

import cache.CachePolicy;

import bolts.Task;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;
import com.evrevex.mobileagent.net.entity.SearchAndCheckClientStationaryRequest;
import com.evrevex.mobileagent.net.entity.SearchClientInfoByIdRequest;
import com.evrevex.mobileagent.util.ContinuationMapper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SearchPresenter2 {

    public final ApplicationRepository applicationRepository;
    public final RegionRepository directoryRepository;
    public final RequestCache provider;

    /**
     * Copy-on-write lets callbacks be added or removed while the list is being iterated.
     */
    public final CopyOnWriteArrayList<Callback> listeners;
    public ClientSearchMethod searchMethod;
    public String searchValue;
    public Application application;
    public Address address;

    public SearchPresenter2(ApplicationRepository applicationRepository, RegionRepository directoryRepository, RequestCache provider) {
        this.applicationRepository = applicationRepository;
        this.directoryRepository = directoryRepository;
        this.provider = provider;
        // Starts with an empty Address, not null. Region and city are still null until set.
        this.address = new Address();
        this.listeners = new CopyOnWriteArrayList<>();
    }

    public Task<List<FixClientInfo>> searchClients(ClientSearchMethod method, boolean pullToRefresh) {
        // Pull-to-refresh skips the cache and always goes to the network.
        CachePolicy cachePolicy = pullToRefresh ? CachePolicy.NETWORK_ONLY : CachePolicy.CACHE_ELSE_NETWORK;

        if (method == ClientSearchMethod.APPLICATION_NUMBER) {
            // Every branch needs the region set. A null region throws NullPointerException at
            // region.id here and in the ADDRESS branch.
            Region region = address.getRegion();
            return provider.load(new SearchClientInfoByIdRequest(searchValue, region.id), cachePolicy)
                    .onSuccess(new OrderResponseMapper(8));
        } else if (method == ClientSearchMethod.ADDRESS) {
            Region region = address.getRegion();
            // City, street and house must all be set, or their id lookups throw
            // NullPointerException.
            return provider.load(new SearchAndCheckClientStationaryRequest(region, address.getCity().id,
                    address.getStreet().id, address.getHouse().id, address.getHouse().value, address.getFlat()),
                    cachePolicy).onSuccess(new ContinuationMapper(13));
        } else if (method == ClientSearchMethod.ACCOUNT) {
            Region region = address.getRegion();
            // The boolean tells an account search (true) from a service-number search (false) in
            // the same request type.
            return provider.load(new SearchAndCheckClientStationaryRequest(region, searchValue, true),
                    cachePolicy).onSuccess(new ServiceOptionsFunction(16));
        } else if (method == ClientSearchMethod.SERVICE_NUMBER) {
            Region region = address.getRegion();
            return provider.load(new SearchAndCheckClientStationaryRequest(region, searchValue, false),
                    cachePolicy).onSuccess(new ResultMapper(17));
        } else {
            // A null or unlisted method returns an empty list at once, with no request.
            return Task.forResult(Collections.emptyList());
        }
    }

    public void selectClient(FixClientInfo clientInfo) {
        // The continuation's task is not returned, so callers cannot wait on the selection.
        applicationRepository.getApplicationTask().continueWith(new TaskDispatcher(9, this, clientInfo));
    }

    public interface Callback {
        void onDone();
    }
}
