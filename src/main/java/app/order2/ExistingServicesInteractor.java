/*
 * Loads the services already present at the application's address. They come from the application
 * itself when it is being edited, or from a tech capability check through TechCapabilityInteractor
 * otherwise. loadServiceInfoModels chains a cached order-info load, the repository's application
 * and loadServices, then maps the services together with the captured order info into view models.
 * loadServices and loadExistingServices pick their source by edit mode, and withHouse filters a
 * list by house id.
 */
package app.order2;

import cache.CachePolicy;
import app.data.RequestCache;
import app.holder.ResultHolder;
import app.mapping.ServiceInfoMapper;
import app.repository.ApplicationRepository;
import bolts.Task;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.JsonStringUtils;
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

    public final Task<List<ServiceInfoModel>> loadServiceInfoModels(boolean contactPhoneSet) {
        ResultHolder applicationCapture = new ResultHolder();
        // This same holder is passed to an early step and to the model mapping, so a value can
        // be carried between the two across the chain.
        ResultHolder serviceListCapture = new ResultHolder();
        OrderInfoRequest serviceInfoRequest = new OrderInfoRequest();
        // Each step runs only after the previous one succeeded, so a failure or cancellation
        // passes straight to the returned task; contactPhoneSet becomes the enabled flag of
        // loadServices.
        return provider.load(serviceInfoRequest, CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccess(task -> serviceListCapture.value = task.getResult())
                .onSuccessTask(task -> Task.forResult(applicationRepository.application))
                .onSuccess(task -> applicationCapture.value = task.getResult())
                .onSuccessTask(task -> loadServices((NewApplication) task.getResult(), contactPhoneSet))
                .onSuccess(task -> ServiceInfoMapper.toServiceInfoModels(task.getResult(), (OrderInfoResponse) serviceListCapture.value));
    }

    public final Task<List<ServiceInfo>> loadServiceInfos() {
        // The repository's application is read at call time, so each call sees whichever
        // application the repository holds then.
        return Task.forResult(applicationRepository.application)
                .onSuccessTask(task -> loadExistingServices(task.getResult()));
    }

    /** The services the address already has. */
    public final Task<List<ServiceInfo>> loadExistingServices(NewApplication application) {
        // In edit mode the stored services are returned as a completed task with no request;
        // otherwise the capability is loaded with fromCache true and its existing services are
        // taken.
        return application.isInEditMode() ? Task.forResult(application.getExistingServices(false)) : technicalCapabilityInteractor.loadTechCapability(true).onSuccess(task -> task.getResult().getExistingServices());
    }

    /**
     * The services of the application's address; with enabled, only those with a house id and from
     * the full list.
     */
    public final Task<List<ServiceInfo>> loadServices(NewApplication application, boolean enabled) {
        Task<List<ServiceInfo>> result;
        TechCapabilityInteractor capability = technicalCapabilityInteractor;
        // With enabled, both branches pass the list through withHouse; the edit-mode branch asks
        // the application for its services with true, the other takes getExistingServicesFull from
        // the loaded capability.
        if (enabled) {
            if (application.isInEditMode()) {
                result = Task.forResult(withHouse(application.getExistingServices(true)));
            } else {
                result = capability.loadTechCapability(true)
                    .onSuccess(task -> withHouse(task.getResult().getExistingServicesFull()));
            }
        } else {
            result = loadExistingServices(application);
        }
        return result;
    }

    /** The services with a non-empty house id; a null collection gives an empty list. */
    public static List<ServiceInfo> withHouse(java.util.Collection<ServiceInfo> rawServices) {
        java.util.ArrayList<ServiceInfo> filteredServices = new java.util.ArrayList<>();
        if (rawServices != null) {
            for (ServiceInfo service : rawServices) {
                // Input order is kept; a service whose house id fails JsonStringUtils.isNotEmpty
                // is dropped, and an empty input gives an empty list.
                if (JsonStringUtils.isNotEmpty(service.getHouseId())) {
                    filteredServices.add(service);
                }
            }
        }
        return filteredServices;
    }
}
