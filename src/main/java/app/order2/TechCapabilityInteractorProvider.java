package app.order2;

import app.data.RequestCache;
import app.mapping.ServiceInfoMapper;
import app.mapping.TechCapabilityDataMapper;
import app.repository.ApplicationRepository;
import app.repository.RegionRepository;

import javax.inject.Provider;

/**
 * Builds a TechCapabilityInteractor on each get from the current repositories.
 */
public final class TechCapabilityInteractorProvider implements Provider<TechCapabilityInteractor> {
    public final Provider<RegionRepository> directoryRepositoryProvider;
    public final Provider<RequestCache> providerProvider;
    public final Provider<ApplicationRepository> applicationRepositoryProvider;

    public TechCapabilityInteractorProvider(Provider<RegionRepository> directoryRepositoryProvider,
                                            Provider<RequestCache> providerProvider,
                                            Provider<ApplicationRepository> applicationRepositoryProvider) {
        this.directoryRepositoryProvider = directoryRepositoryProvider;
        this.providerProvider = providerProvider;
        this.applicationRepositoryProvider = applicationRepositoryProvider;
    }

    @Override
    public TechCapabilityInteractor get() {
        return new TechCapabilityInteractor(directoryRepositoryProvider.get(), providerProvider.get(),
                applicationRepositoryProvider.get(), new TechCapabilityDataMapper(), new ServiceInfoMapper());
    }
}
