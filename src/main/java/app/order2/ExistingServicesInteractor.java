package app.order2;

import cache.CachePolicy;
import app.order2.ChainContinuation;
import app.data.RequestCache;
import app.holder.ResultHolder;
import app.mapping.ServiceInfoMapper;
import app.presenter.PresenterContinuation;
import app.repository.ApplicationRepository;
import app.routelist.housecard.ResultMapper;
import bolts.Task;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceInfoModel;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;

import java.util.List;

public final class ExistingServicesInteractor {
    public final RequestCache provider;
    public final ApplicationRepository applicationRepository;
    public final TechCapabilityInteractor technicalCapabilityInteractor;
    public final ServiceInfoMapper accountsInteractor;

    public ExistingServicesInteractor(RequestCache provider,
                                      ApplicationRepository applicationRepository,
                                      TechCapabilityInteractor technicalCapabilityInteractor,
                                      ServiceInfoMapper accountsInteractor) {
        this.provider = provider;
        this.applicationRepository = applicationRepository;
        this.technicalCapabilityInteractor = technicalCapabilityInteractor;
        this.accountsInteractor = accountsInteractor;
    }

    /**
     * The holders are created per call, so concurrent loads never share captured values. Order
     * info is taken from the cache when present, otherwise from the network.
     */
    public final Task<List<ServiceInfoModel>> loadServiceInfoModels(boolean contactPhoneSet) {
        ResultHolder applicationCapture = new ResultHolder();
        // This same holder is passed to an early step and to ApplicationFunction, so a value can
        // be carried between the two across the chain.
        ResultHolder serviceListCapture = new ResultHolder();
        OrderInfoRequest serviceInfoRequest = new OrderInfoRequest();
        return provider.load(serviceInfoRequest, CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccess(new OrderInfoFunction(serviceListCapture, 3))
                .then(new ChainContinuation(20, this))
                .onSuccess(new ApplicationResultMapper(applicationCapture, 0))
                .then(new ServiceListFunction(this, contactPhoneSet, 0))
                .onSuccess(new ApplicationFunction(0, this, serviceListCapture))
                .then(new ResultMapper(8));
    }

    /**
     * Reads the repository's current application at call time and wraps it in an already-completed
     * task before the continuation runs.
     */
    public final Task<List<ServiceInfo>> loadServiceInfos() {
        return Task.forResult(applicationRepository.application)
                .then(new PresenterContinuation(17, this));
    }
}
