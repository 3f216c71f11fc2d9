package app.order2;

import cache.CachePolicy;
import app.concurrent.ThreadPools;
import app.data.RequestCache;
import app.holder.ResultHolder;
import app.mapping.ServiceInfoMapper;
import app.mapping.TechCapabilityDataMapper;
import app.presenter.PresenterContinuation;
import app.repository.ApplicationRepository;
import app.repository.RegionRepository;
import app.routelist3.RouteListTaskContinuation;
import bolts.CancellationToken;
import bolts.Task;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.util.TaskUtils;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * application is copied from the repository once, at construction. If the repository's field is
 * later reassigned, this class keeps using the old object.
 */
public final class TechCapabilityInteractor {
    public final NewApplication application;
    public final RegionRepository directoryRepository;
    public final RequestCache provider;
    public final ApplicationRepository applicationRepository;
    public final TechCapabilityDataMapper technologyInfoMapper;
    public final ServiceInfoMapper serviceInfoMapper;
    public CancellationToken pendingCheck = new CancellationToken();

    public TechCapabilityInteractor(RegionRepository directoryRepository,
                                    RequestCache provider,
                                    ApplicationRepository applicationRepository,
                                    TechCapabilityDataMapper technologyInfoDataMapper,
                                    ServiceInfoMapper serviceInfoDataMapper) {
        this.application = applicationRepository.application;
        this.directoryRepository = directoryRepository;
        this.provider = provider;
        this.applicationRepository = applicationRepository;
        this.technologyInfoMapper = technologyInfoDataMapper;
        this.serviceInfoMapper = serviceInfoDataMapper;
    }

    /**
     * In edit mode, order info and application detail load together. fromCache=false forces the
     * detail from the network, while order info may still come from the cache. Otherwise a fresh
     * check is run from the application's address and phone-check flag.
     */
    public final Task<TechCapabilityData> loadTechCapability(boolean fromCache) {
        if (application.isInEditMode()) {
            OrderInfoRequest orderInfoRequest = new OrderInfoRequest();
            GetApplicationDetailRequest applicationDetailRequest = new GetApplicationDetailRequest(application.getId());
            Task orderInfoTask = provider.load(orderInfoRequest, CachePolicy.CACHE_ELSE_NETWORK);
            Task applicationTask = provider.load(applicationDetailRequest,
                    !fromCache ? CachePolicy.NETWORK_ONLY : CachePolicy.CACHE_ELSE_NETWORK);

            return TaskUtils.zip2(orderInfoTask, applicationTask).onSuccess(new PresenterContinuation(21, this));
        } else {
            ConnectionAddress connectionAddress = application.getConnectionAddress();
            boolean phoneCheck = application.isCheckByPhone();
            application.getSubscriber().getPhone();
            return checkTechCapability(connectionAddress, phoneCheck);
        }
    }

    /**
     * Each call cancels the previous call's token and installs a new one. Returns NOT_APPLICABLE
     * without any request when the address can't be checked in the chosen mode.
     */
    public final Task checkTechCapability(ConnectionAddress address, boolean checkByPhone) {
        pendingCheck.cancel();
        pendingCheck = new CancellationToken();
        if (address.isTechCapabilityCheckable(checkByPhone)) {
            // Shared between the OfferResultMapper step and the RouteListTaskContinuation, which
            // reads the value captured earlier in the chain.
            ResultHolder responseCapture = new ResultHolder();
            OrderInfoRequest request = new OrderInfoRequest();
            Task task = provider.load(request, CachePolicy.CACHE_ELSE_NETWORK)
                    .onSuccess(new OfferResultMapper(responseCapture, 1))
                    .then(new OrderStepFunction(5, this, address));
            RouteListTaskContinuation continuation = new RouteListTaskContinuation(4, this, responseCapture);
            ThreadPoolExecutor executor = ThreadPools.networkExecutor;
            return task.handle(continuation);
        } else {
            return Task.NOT_APPLICABLE;
        }
    }

    /**
     * Holds a single TechCapabilityData, set once at construction.
     */
    public static final class CapabilityHolder {
        public final TechCapabilityData data;

        public CapabilityHolder(TechCapabilityData data) {
            this.data = data;
        }
    }

}
