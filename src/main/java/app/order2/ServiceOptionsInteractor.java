package app.order2;

import com.evrevex.mobileagent.io.model.MultiroomOption;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OptionsTypedService;
import com.evrevex.mobileagent.io.model.ServiceIptv;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.TariffPackage;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.util.CollectionUtils;

import app.data.RequestCache;
import app.order.loaders.OrderLoadTask;
import app.repository.ApplicationRepository;
import app.repository.ServiceRepository;
import cache.CachePolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads typed options and multiroom options, and adds base packages, for the current application.
 */
public final class ServiceOptionsInteractor {
    public final ApplicationRepository applicationRepository;
    public final ServiceRepository serviceRepository;
    public final ServiceInfoInteractor existingServicesInteractor;
    public final RequestCache provider;

    public ServiceOptionsInteractor(ApplicationRepository applicationRepository, ServiceRepository serviceRepository, ServiceInfoInteractor existingServicesInteractor, RequestCache provider) {
        this.applicationRepository = applicationRepository;
        this.serviceRepository = serviceRepository;
        this.existingServicesInteractor = existingServicesInteractor;
        this.provider = provider;
    }

    // Adds the first base package available for the service's technology
    public static void applyBasePackage(NewApplication application, ServiceIptv service) {
        List<TariffPackage> packages = service.getPackages(service.getTechnology());
        boolean hasPackages = CollectionUtils.isNotEmpty(packages);
        // Null entries are skipped and an empty list changes nothing. The cost strategy is
        // recalculated right after the one package is added.
        if (hasPackages) {
            for (Object packageObj : packages) {
                TariffPackage pack = (TariffPackage)packageObj;
                if (pack != null && pack.getType() == TariffPackage.Type.BASE) {
                    service.addPackage(pack);
                    application.updateCostStrategy();
                    break;
                }
            }
        }
    }

    public final bolts.Task<List<MultiroomOption>> loadMultiroomOptions(final ServiceType serviceType) {
        // The same list goes to OrderLoadTask, so adding or reordering entries changes what that
        // step receives.
        final ArrayList tasks = new ArrayList();
        tasks.add(bolts.Task.forResult(this.applicationRepository.application));
        tasks.add(this.existingServicesInteractor.loadServiceInfos());
        // Order info may come from cache before the network.
        tasks.add(this.provider.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK));

        return bolts.Task.whenAll(tasks).onSuccessTask(new OrderLoadTask(this, tasks, serviceType, 3));
    }

    /**
     * Loads order info, cache first, then hands the service id, tariff, region and tariff version
     * to TypedOptionsLoader.
     */
    public final bolts.Task<OptionsTypedService> loadTypedOptions(final String regionId, final Long tariffVersion, final int serviceId, final TariffPlan tariff) {
        return this.provider.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccessTask(new TypedOptionsLoader(this, serviceId, tariff, regionId, tariffVersion));
    }
}
