/*
 * Builds a new TariffPlansInteractor on each get call by taking one instance from each of six
 * providers and passing them to the constructor. Whether those dependencies are shared or new each
 * time depends on the injected providers, not on this class.
 */
package app.order2;

import app.data.RequestCache;
import app.repository.ApplicationRepository;
import app.repository.RegionRepository;
import app.repository.ServiceRepository;
import tariffs.TariffsInteractor;

public final class TariffPlansInteractorFactory
implements javax.inject.Provider {

    public final javax.inject.Provider<ApplicationRepository> applicationRepositoryProvider;
    public final javax.inject.Provider<RequestCache> dataProviderProvider;
    public final javax.inject.Provider<ServiceRepository> serviceRepositoryProvider;
    public final javax.inject.Provider<TariffsInteractor> tariffsRepositoryProvider;
    public final javax.inject.Provider<RegionRepository> directoryRepositoryProvider;
    /**
     * Unlike the other five fields, this one is typed as a concrete provider class, and get casts
     * its result to TechCapabilityInteractor.
     */
    public final TechCapabilityInteractorProvider capabilityProvider;

    public TariffPlansInteractorFactory(javax.inject.Provider applicationRepositoryProvider,
                                        javax.inject.Provider dataProviderProvider, javax.inject.Provider serviceRepositoryProvider,
                                        javax.inject.Provider tariffsRepositoryProvider, javax.inject.Provider directoryRepositoryProvider,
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
        // The providers are asked on every call. The interactor's constructor reads the
        // repository's application just once, so each interactor stays tied to the application
        // present when it was built.
        ApplicationRepository applicationRepository = this.applicationRepositoryProvider.get();
        RequestCache requestCache = this.dataProviderProvider.get();
        ServiceRepository serviceRepository = this.serviceRepositoryProvider.get();
        TariffsInteractor tariffsInteractor = this.tariffsRepositoryProvider.get();
        RegionRepository regionRepository = this.directoryRepositoryProvider.get();
        TechCapabilityInteractor capability = (TechCapabilityInteractor)this.capabilityProvider.get();

        // The argument order differs from the field order: the tariffs interactor comes before the
        // region repository.
        TariffPlansInteractor TPI = new TariffPlansInteractor(applicationRepository, requestCache, serviceRepository,
                tariffsInteractor, regionRepository, capability);

        return TPI;
    }
}
