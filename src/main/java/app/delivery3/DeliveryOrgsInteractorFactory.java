package app.delivery3;

import app.data.RequestCache;
import app.order2.WorkerSessionRepository;

import javax.inject.Provider;

/**
 * Builds a new DeliveryOrgsInteractor on every get(), from what both providers give at that moment.
 */
public final class DeliveryOrgsInteractorFactory implements Provider {
    public final Provider<WorkerSessionRepository> userInteractorProvider;
    public final Provider<RequestCache> providerProvider;

    public DeliveryOrgsInteractorFactory(Provider<WorkerSessionRepository> userInteractorProvider, Provider<RequestCache> providerProvider) {
        this.userInteractorProvider = userInteractorProvider;
        this.providerProvider = providerProvider;
    }

    @Override
    public Object get() {
        return new DeliveryOrgsInteractor(userInteractorProvider.get(), providerProvider.get());
    }
}
