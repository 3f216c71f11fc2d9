package k4;

import app.order2.ExistingServicesInteractor;

import bolts.Task;

import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceType;

import java.util.ArrayList;
import java.util.List;

/**
 * The services of one type that the application's address already has (the device numbers that a
 * multiroom service can join), from the existing services of the application.
 */
public final class ServiceRepository {
    public final ExistingServicesInteractor existingServices;

    public ServiceRepository(ExistingServicesInteractor existingServices) {
        this.existingServices = existingServices;
    }

    public Task<List<ServiceInfo>> load(ServiceType serviceType) {
        return existingServices.loadServiceInfos().onSuccess(task -> {
            List<ServiceInfo> services = new ArrayList<>();
            if (task.getResult() != null) {
                for (ServiceInfo info : task.getResult()) {
                    if (info.getServiceType() == serviceType) {
                        services.add(info);
                    }
                }
            }
            return services;
        });
    }
}
