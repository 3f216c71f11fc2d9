/*
 * Builds a new CheckPackageOfferInteractor on each get, taking its four dependencies from their
 * providers at that moment.
 */
package app.order2;

import app.data.RequestCache;
import app.repository.ApplicationRepository;

public final class CheckPackageOfferInteractorFactory implements javax.inject.Provider {

    public final javax.inject.Provider<RequestCache> providerFactory;
    public final javax.inject.Provider<ApplicationRepository> applicationRepositoryFactory;
    /**
     * Supplies the TechCapabilityLoader; its result is cast, so any other type throws
     * ClassCastException on get.
     */
    public final InteractorProvider userInteractorFactory;
    /**
     * Supplies the WorkerSessionRepository that becomes the interactor's last argument.
     */
    public final javax.inject.Provider<WorkerSessionRepository> accountsInteractorFactory;

    /**
     * The third argument is stored in accountsInteractorFactory and the fourth in
     * userInteractorFactory, so argument order differs from field order.
     */
    public CheckPackageOfferInteractorFactory(javax.inject.Provider providerProvider, javax.inject.Provider applicationRepositoryProvider, javax.inject.Provider accountsInteractorProvider, InteractorProvider userInteractorProvider) {
        this.providerFactory = providerProvider;
        this.applicationRepositoryFactory = applicationRepositoryProvider;
        this.userInteractorFactory = userInteractorProvider;
        this.accountsInteractorFactory = accountsInteractorProvider;
    }

    @Override
    public final Object get() {
        RequestCache provider = this.providerFactory.get();
        ApplicationRepository applicationRepository = this.applicationRepositoryFactory.get();
        TechCapabilityLoader userInteractor = (TechCapabilityLoader)this.userInteractorFactory.get();
        WorkerSessionRepository accountsInteractor = this.accountsInteractorFactory.get();
        // The arguments follow the interactor's parameter order: request cache, application
        // repository, capability loader, session repository.
        return new CheckPackageOfferInteractor(provider, applicationRepository, userInteractor, accountsInteractor);
    }
}
