package app.order2;

import app.data.RequestCache;
import app.repository.ApplicationRepository;
import app.repository.RegionRepository;
import app.repository.ServiceRepository;
import tariffs.TariffsInteractor;

/**
 * Every get() builds a new TariffPlansInteractor and calls get() on each provider again. Nothing
 * is kept between calls.
 */
public final class TariffPlansInteractorFactory
implements V8.d_2 {

    public final V8.d_2<ApplicationRepository> applicationRepositoryProvider;
    public final V8.d_2<RequestCache> dataProviderProvider;
    public final V8.d_2<ServiceRepository> serviceRepositoryProvider;
    public final V8.d_2<TariffsInteractor> tariffsRepositoryProvider;
    public final V8.d_2<RegionRepository> directoryRepositoryProvider;
    public final TechCapabilityInteractorProvider capabilityProvider;

    public TariffPlansInteractorFactory(V8.d_2 applicationRepositoryProvider,
                                        V8.d_2 dataProviderProvider, V8.d_2 serviceRepositoryProvider,
                                        V8.d_2 tariffsRepositoryProvider, V8.d_2 directoryRepositoryProvider,
                                        TechCapabilityInteractorProvider capabilityProvider) {
        super();
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.dataProviderProvider = dataProviderProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
        this.tariffsRepositoryProvider = tariffsRepositoryProvider;
        this.directoryRepositoryProvider = directoryRepositoryProvider;
        this.capabilityProvider = capabilityProvider;
    }

    @Override
    public final Object get() {
        ApplicationRepository applicationRepository = this.applicationRepositoryProvider.get();
        RequestCache requestCache = this.dataProviderProvider.get();
        ServiceRepository serviceRepository = this.serviceRepositoryProvider.get();
        TariffsInteractor tariffsInteractor = this.tariffsRepositoryProvider.get();
        RegionRepository regionRepository = this.directoryRepositoryProvider.get();
        // The capability provider's result is cast, so a provider that yields another type throws
        // ClassCastException.
        TechnicalCapabilityInteractor capability = (TechnicalCapabilityInteractor)this.capabilityProvider.get();

        // The arguments follow the constructor's order, not the field order. The request cache is
        // second and the region repository fifth.
        TariffPlansInteractor TPI = new TariffPlansInteractor(applicationRepository, requestCache, serviceRepository,
                tariffsInteractor, regionRepository, capability);

        return TPI;
    }
}
