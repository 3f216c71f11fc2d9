package app.search2;

import app.data.RequestCache;
import bolts.Task;
import cache.CachePolicy;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;
import com.evrevex.mobileagent.net.entity.SearchClientInfoRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Finds the fixed-line clients of the delivery application by the search parameters the agent
 * entered: a personal account, a service number, or an address. One instance is shared by the
 * screens of the delivery flow, so they all see the same parameters.
 */
public final class ClientSearchInteractor {

    /** Told whenever the search parameters change, so a client found earlier no longer applies. */
    public interface ResetListener {
        void onChanged();
    }

    public final RequestCache repository;
    public ClientSearchParams params = ClientSearchParams.create();
    public final CopyOnWriteArrayList<ResetListener> listeners = new CopyOnWriteArrayList<>();

    public ClientSearchInteractor(RequestCache repository) {
        this.repository = repository;
    }

    public void notifyChanged() {
        for (ResetListener listener : listeners) {
            listener.onChanged();
        }
    }

    /**
     * Searches by account when the method is ACCOUNT, by the address when it is ADDRESS, and by the
     * service number otherwise. fromCache lets an earlier answer to the same search serve.
     */
    public Task<List<FixClientInfo>> search(boolean fromCache) {
        return search(params, !fromCache);
    }

    /** Searches with the given parameters; force asks the server again even for a search answered before. */
    public Task<List<FixClientInfo>> search(ClientSearchParams params, boolean force) {
        Address address = params.getAddress();
        SearchClientInfoRequest request;
        if (params.getMethod() == ClientSearchMethod.ADDRESS) {
            request = new SearchClientInfoRequest(address.getRegion(),
                    address.getCity() != null ? address.getCity().id : null,
                    address.getStreet() != null ? address.getStreet().id : null,
                    address.getHouse() != null ? address.getHouse().value : null,
                    address.getFlat());
        } else {
            request = new SearchClientInfoRequest(address.getRegion(), params.getValue(),
                    params.getMethod() == ClientSearchMethod.ACCOUNT);
        }
        return repository.load(request, force ? CachePolicy.NETWORK_ONLY : CachePolicy.CACHE_ELSE_NETWORK);
    }

    /**
     * The search methods offered in the region of the parameters (none before a region is chosen);
     * searching without a client is offered where the parameters ask for it.
     */
    public Task<List<ClientSearchMethod>> load(ClientSearchParams params) {
        Region region = params.getAddress().getRegion();
        return region == null ? Task.forResult(new ArrayList<>())
                : Task.forResult(params.hasTag(ClientSearchParams.Tag.ADD_METHOD_NONE)).continueWith(task -> methodsOf(region, task));
    }

    /** The methods offered in a region: ACCOUNT and SERVICE_NUMBER always, then those the region allows. */
    public static List<ClientSearchMethod> methodsOf(Region target, Task task) {
        // Account and service number are always offered, in that order, and the
        // conditional methods follow them.
        ArrayList arrayList = new ArrayList();
        arrayList.add(ClientSearchMethod.ACCOUNT);
        arrayList.add(ClientSearchMethod.SERVICE_NUMBER);
        Region region = target;
        if (region.isSearchByRequest()) {
            arrayList.add(ClientSearchMethod.APPLICATION_NUMBER);
        }
        // ADDRESS is offered in every region except VOLGA.
        if (region.getMrf() != Region.Mrf.VOLGA) {
            arrayList.add(ClientSearchMethod.ADDRESS);
        }
        // NONE is added only for exactly Boolean.TRUE. Null and FALSE both leave it out.
        if (Boolean.TRUE.equals(task.getResult())) {
            arrayList.add(ClientSearchMethod.NONE);
        }
        return arrayList;
    }
}
