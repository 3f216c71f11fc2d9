package app.order2;

import app.data.RequestCache;
import app.repository.SubscriptionServiceStore;

/**
 * Builds a new SubscriptionDependencies on every get(). Each provider is read at that moment
 * rather than once in the constructor.
 */
public final class GuaranteeInteractorFactory implements V8.d_2 {
    public final V8.d_2<WorkerSessionRepository> userInteractorProvider;
    public final V8.d_2<RequestCache> providerProvider;
    public final V8.d_2<SubscriptionServiceStore> subscriptionRepositoryProvider;

    public GuaranteeInteractorFactory(V8.d_2<WorkerSessionRepository> userInteractorProvider,
                                      V8.d_2<RequestCache> providerProvider,
                                      V8.d_2<SubscriptionServiceStore> subscriptionRepositoryProvider) {
        this.userInteractorProvider = userInteractorProvider;
        this.providerProvider = providerProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    }

    @Override
    public final Object get() {

        WorkerSessionRepository userInteractor = userInteractorProvider.get();
        RequestCache provider = providerProvider.get();
        SubscriptionServiceStore subscriptionRepository = subscriptionRepositoryProvider.get();
        // The arguments follow the SubscriptionDependencies constructor order: worker session,
        // request cache, then subscription store.
        return new SubscriptionDependencies(userInteractor,provider,subscriptionRepository);
    }
}
