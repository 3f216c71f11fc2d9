package app.order2;

import app.data.RequestCache;
import app.repository.ApplicationRepository;

/**
 * Builds a new CheckPackageOfferInteractor on every get call, taking each dependency from its
 * provider at that moment.
 */
public final class CheckPackageOfferInteractorFactory implements V8.d_2 {

    public final V8.d_2<RequestCache> providerFactory;
    public final V8.d_2<ApplicationRepository> applicationRepositoryFactory;
    public final InteractorProvider userInteractorFactory;
    public final V8.d_2<WorkerSessionRepository> accountsInteractorFactory;

    public CheckPackageOfferInteractorFactory(V8.d_2 providerProvider, V8.d_2 applicationRepositoryProvider, V8.d_2 accountsInteractorProvider, InteractorProvider userInteractorProvider) {
        this.providerFactory = providerProvider;
        this.applicationRepositoryFactory = applicationRepositoryProvider;
        this.userInteractorFactory = userInteractorProvider;
        this.accountsInteractorFactory = accountsInteractorProvider;
    }

    @Override
    public final Object get() {
        RequestCache provider = this.providerFactory.get();
        ApplicationRepository applicationRepository = this.applicationRepositoryFactory.get();
        // The TechCapabilityLoader comes from userInteractorFactory and the
        // WorkerSessionRepository from accountsInteractorFactory. The argument order matches the
        // interactor's constructor, not the field names.
        TechCapabilityLoader userInteractor = (TechCapabilityLoader)this.userInteractorFactory.get();
        WorkerSessionRepository accountsInteractor = this.accountsInteractorFactory.get();
        return new CheckPackageOfferInteractor(provider, applicationRepository, userInteractor, accountsInteractor);
    }
}
