/*
 * Continuation that ignores the previous task's result and asks the services interactor's
 * tariffsInteractor to load the technology for the stored service type and tariff plan.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.TariffPlan;

public final class TariffLoader implements bolts.Continuation {
    public final int mode;
    public final TariffPlan tariffPlan;
    public final ServiceType serviceType;
    public final ApplicationServicesInteractor servicesInteractor;

    public TariffLoader(ApplicationServicesInteractor applicationServicesInteractor, ServiceType serviceType, TariffPlan tariffPlan, int i) {
        this.mode = i;
        this.servicesInteractor = applicationServicesInteractor;
        this.serviceType = serviceType;
        this.tariffPlan = tariffPlan;
    }

    @Override
    public final Object then(bolts.Task task) {
        // Both branches make the identical call, so mode does not change the result. Whatever
        // loadTechnology returns becomes the continuation's result.
        switch (this.mode) {
            case 0:
                return this.servicesInteractor.tariffsInteractor.loadTechnology(this.serviceType, this.tariffPlan);
            default:
                return this.servicesInteractor.tariffsInteractor.loadTechnology(this.serviceType, this.tariffPlan);
        }
    }
}
