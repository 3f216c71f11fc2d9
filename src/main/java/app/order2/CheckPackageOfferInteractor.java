package app.order2;

import app.data.RequestCache;
import app.order.loaders.OrderLoadTask;
import app.repository.ApplicationRepository;
import app.routelist.housecard.ResultMapper;
import com.evrevex.mobileagent.net.entity.CheckPackageOfferRequest;
import com.evrevex.mobileagent.util.ResultTransformer;
import com.evrevex.mobileagent.util.TaskUtils;

/**
 * Checks a package offer for a phone number, combining the current application, loaded
 * capabilities and order info.
 */
public final class CheckPackageOfferInteractor {

    public final RequestCache provider;
    public final ApplicationRepository applicationRepository;
    public final TechCapabilityLoader capabilityLoader;
    public final WorkerSessionRepository userInteractor;

    public CheckPackageOfferInteractor(RequestCache provider, ApplicationRepository applicationRepository, TechCapabilityLoader accountsInteractor, WorkerSessionRepository userInteractor) {
        this.provider = provider;
        this.applicationRepository = applicationRepository;
        this.capabilityLoader = accountsInteractor;
        this.userInteractor = userInteractor;
    }

    public final bolts.Task<CheckPackageOfferResult> checkOffer(final String phoneNumber) {

        // OrderLoadTask and OfferResultMapper mode 0 share this one holder, so both steps of the
        // chain see the same holder.value.
        final app.holder.ResultHolder holder = new app.holder.ResultHolder();

        return TaskUtils.zip3(
                bolts.Task.forResult(this.applicationRepository.application),
                this.capabilityLoader.loadCapabilities().continueWith(new ResultTransformer(1)),
                this.userInteractor.checkOrderInfo()
        )
                .onSuccessTask(new OrderLoadTask(this, holder, phoneNumber, 1))
                .onSuccess(new ResultMapper(7))
                .onSuccess(new OfferResultMapper(holder, 0));
    }

    /**
     * Carries the Data built by OfferResultMapper. The field is final and set once.
     */
    public static final class CheckPackageOfferResult {
        public final CheckPackageOfferRequest.Data data;

        public CheckPackageOfferResult(CheckPackageOfferRequest.Data data) {
            this.data = data;
        }
    }
}
