/*
 * Creates a new ServiceOptionsInteractor on every get, fetching each of its four dependencies from
 * its own provider at that moment.
 */
package app.order2;

import app.data.RequestCache;
import app.repository.ApplicationRepository;
import app.repository.ServiceRepository;

public final class ServiceOptionsInteractorFactory implements javax.inject.Provider {

    public final javax.inject.Provider<ApplicationRepository> applicationRepositoryProvider;
    public final javax.inject.Provider<ServiceRepository> serviceRepositoryProvider;
    /**
     * Its get result is cast to ExistingServicesInteractor, so any other type throws
     * ClassCastException on get.
     */
    public final ServiceInfoInteractorProvider existingServicesInteractorProvider;
    public final javax.inject.Provider<RequestCache> providerProvider;

    /**
     * Arguments are stored field for field, in the order the interactor's constructor takes them.
     */
    public ServiceOptionsInteractorFactory(javax.inject.Provider applicationRepositoryProvider, javax.inject.Provider serviceRepositoryProvider, ServiceInfoInteractorProvider existingServicesInteractorProvider, javax.inject.Provider providerProvider) {
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
        this.existingServicesInteractorProvider = existingServicesInteractorProvider;
        this.providerProvider = providerProvider;
    }

    @Override
    public final Object get() {
        // Dependencies are fetched in constructor order. Whether each is shared or new depends on
        // its provider.
        ApplicationRepository applicationRepository = this.applicationRepositoryProvider.get();
        ServiceRepository serviceRepository = this.serviceRepositoryProvider.get();
        ExistingServicesInteractor existingServicesInteractor = (ExistingServicesInteractor)this.existingServicesInteractorProvider.get();
        RequestCache provider = this.providerProvider.get();
        return new ServiceOptionsInteractor(applicationRepository, serviceRepository, existingServicesInteractor, provider);
    }
}
