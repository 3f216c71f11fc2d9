/*
 * Loads the installation payments for the current application in three chained steps. First the
 * tech capability is loaded, then its cottage service ids are checked against the connection
 * house, and finally the outcome is packed into InstallationPayments. A ResultHolder created for
 * each load call carries the capability from checkCottage to toPayments, so both must run in that
 * order on the same holder.
 */
package app.order2;

import app.repository.ApplicationRepository;
import app.repository.RegionRepository;
import com.evrevex.mobileagent.io.model.InstallationPayment;
import com.evrevex.mobileagent.io.model.NewApplication;
import app.holder.ResultHolder;
import cache.CachePolicy;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.net.entity.CottageCheckRequest;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.Collections;

import java.util.List;

public final class InstallationPaymentsLoader {
    public final TechCapabilityInteractor technicalCapabilityInteractor;
    public final RegionRepository directoryRepository;
    public final NewApplication application;

    public InstallationPaymentsLoader(TechCapabilityInteractor technicalCapabilityInteractor,
                                      RegionRepository directoryRepository,
                                      ApplicationRepository applicationRepository) {
        this.technicalCapabilityInteractor = technicalCapabilityInteractor;
        this.directoryRepository = directoryRepository;
        // Only the application is taken from the repository, read once here; checkCottage reads
        // the address from the capability interactor's own application.
        this.application = applicationRepository.application;
    }

    public final bolts.Task<InstallationPayments> load() {
        ResultHolder results = new ResultHolder();
        TechCapabilityInteractor interactor = technicalCapabilityInteractor;
        // onSuccessTask skips the later steps once one fails, while continueWith always reaches
        // toPayments, so every failure surfaces there.
        return bolts.Task.forResult(interactor.applicationRepository.application)
                .onSuccessTask(t -> interactor.loadTechCapability(true))
                .onSuccessTask(t -> checkCottage(t, results))
                .continueWith(t -> toPayments(t, results));
    }

    /** Keeps the address's capability; its cottage services, if any, are checked for the house. */
    public bolts.Task checkCottage(bolts.Task task, ResultHolder holder) {
                TechCapabilityData capabilityData = (TechCapabilityData) task.getResult();
                // The capability is stored before the cottage request, so toPayments still sees it
                // if that request faults. A null capability throws on the next line and faults the
                // chain.
                holder.value = capabilityData;
                List<Long> cottageServiceId = capabilityData.getCottageServiceId();
                bolts.Task result;
                // With no cottage service ids, returns Task.forResult over an empty list and sends no
                // request.
                if (CollectionUtils.isEmpty(cottageServiceId)) {
                    result = bolts.Task.forResult(Collections.EMPTY_LIST);
                } else {
                    // The entity id stays null when the application has no connection address or
                    // the address has no house, and the request is then sent with null.
                    String entityId = null;
                    ConnectionAddress connectionAddress = technicalCapabilityInteractor.application.getConnectionAddress();
                    if (connectionAddress != null) {
                        House house = connectionAddress.getHouse();
                        if (house != null) {
                            entityId = house.getEntityId();
                        }
                    }
                    CottageCheckRequest request = new CottageCheckRequest(entityId, cottageServiceId);
                    CachePolicy policy = CachePolicy.CACHE_ELSE_NETWORK;
                    // Only the result inside the response is passed on, as the list of checked
                    // services.
                    result = technicalCapabilityInteractor.provider.load(request, policy)
                            .onSuccess(t -> ((CottageCheckRequest.Response) t.getResult()).getResult());
                }
                return result;
    }

    /** The checked cottage services as the payments; they are complete when the address has cottage services. */
    public static InstallationPayments toPayments(bolts.Task task, ResultHolder holder) throws Exception {
        // Cancellation and faults from any step are rethrown, so the load task ends cancelled or
        // faulted rather than returning partial payments.
        if (task.isCancelled()) throw new java.util.concurrent.CancellationException();
        if (task.isFaulted()) throw task.getError();
        InstallationPayments payments = new InstallationPayments();
        TechCapabilityData data = (TechCapabilityData) holder.value;
        // Example: cottage ids [7] and a response listing two services give those two payments and
        // complete true. No cottage ids give an empty list and complete false.
        payments.payments = data != null && task.getResult() != null ? (List<InstallationPayment>) task.getResult() : new java.util.ArrayList<>();
        payments.complete = data != null && CollectionUtils.isNotEmpty(data.getCottageServiceId());
        return payments;
    }

    /** Result of loading the installation payments. */
    public static final class InstallationPayments {
        public List<InstallationPayment> payments;
        public boolean complete;
    }
}
