/*
 * Injection provider that assembles a new ExistingServicesInteractor on each get, from the request
 * cache, the application repository and a TechCapabilityInteractor taken from the wrapped
 * providers.
 */
package app.order2;

import app.data.RequestCache;
import javax.inject.Provider;
import app.mapping.ServiceInfoMapper;
import app.repository.ApplicationRepository;

public final class ServiceInfoInteractorProvider implements Provider {
    public final Provider<RequestCache> providerProvider;
    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    public final TechCapabilityInteractorProvider technicalCapabilityInteractorProvider;
    public final Provider accountsInteractorProvider;

    public ServiceInfoInteractorProvider(Provider providerProvider,
                                         Provider applicationRepositoryProvider,
                                         TechCapabilityInteractorProvider technicalCapabilityInteractorProvider,
                                         Provider accountsInteractorProvider) {
        this.providerProvider = providerProvider;
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.technicalCapabilityInteractorProvider = technicalCapabilityInteractorProvider;
        this.accountsInteractorProvider = accountsInteractorProvider;

    }

    @Override
    public final Object get() {
        RequestCache provider = providerProvider.get();
        ApplicationRepository applicationRepository = applicationRepositoryProvider.get();
        // The tech capability provider is typed as the concrete TechCapabilityInteractorProvider,
        // and its result is cast to TechCapabilityInteractor.
        TechCapabilityInteractor technicalCapabilityInteractor = (TechCapabilityInteractor) technicalCapabilityInteractorProvider.get();
        accountsInteractorProvider.get();
        // The mapper handed to the interactor is created here rather than taken from
        // accountsInteractorProvider, although that provider is asked first on every call.
        ServiceInfoMapper accountsInteractor = new ServiceInfoMapper();
        ExistingServicesInteractor existingServicesInteractor = new ExistingServicesInteractor(provider, applicationRepository, technicalCapabilityInteractor, accountsInteractor);
        return existingServicesInteractor;
    }
}
