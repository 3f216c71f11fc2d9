package interactor;

import app.order2.TariffPlansInteractor;

import bolts.Continuation;
import bolts.Task;

import com.evrevex.mobileagent.io.model.ServiceType;

/**
 * The tariff list's load step: once the search delay has passed, the tariff plans of the service.
 */
public final class LoadTariffsFunction implements Continuation<Object, Task<?>> {
    public final TariffPlansInteractor interactor;
    public final ServiceType serviceType;
    public final int serviceId;

    public LoadTariffsFunction(TariffPlansInteractor interactor, ServiceType serviceType, int serviceId) {
        this.interactor = interactor;
        this.serviceType = serviceType;
        this.serviceId = serviceId;
    }

    @Override
    public Task<?> then(Task<Object> task) {
        return interactor.loadTariffPlans(serviceType, serviceId);
    }
}
