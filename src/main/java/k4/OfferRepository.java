package k4;

import app.data.RequestCache;

import bolts.Task;

import cache.CachePolicy;

import com.evrevex.mobileagent.io.model.lira.ServiceLira;
import com.evrevex.mobileagent.net.entity.GetLiraServiceListRequest;
import com.evrevex.mobileagent.net.entity.GetLiraServiceListResponse;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The one-time services of a service (OneTimeOfferPresenter): the server's service list
 * (get.service.lira.list) of the service's category, delivered on the main thread.
 */
public final class OfferRepository {
    public final RequestCache requestCache;

    public OfferRepository(RequestCache requestCache) {
        this.requestCache = requestCache;
    }

    public Single<List<ServiceLira>> getService(int serviceId) {
        Task<GetLiraServiceListResponse> services = requestCache.load(
                new GetLiraServiceListRequest(null, null, null, null, null, serviceId, null), CachePolicy.CACHE_ELSE_NETWORK);
        return Single.<List<ServiceLira>>create(emitter -> services.continueWith(task -> {
            if (task.isFaulted()) {
                emitter.onError(task.getError());
            } else {
                emitter.onSuccess(task.getResult().getResult());
            }
            return null;
        })).observeOn(AndroidSchedulers.mainThread());
    }
}
