/*
 * Builds a SubscriptionDependencies from three injected providers. Each get call asks every
 * provider again, in the order session repository, request cache, subscription store, and then
 * constructs a new SubscriptionDependencies. Whether the dependencies inside are shared depends
 * only on what the providers return.
 */
package app.order2;

import app.data.RequestCache;
import app.repository.SubscriptionServiceStore;

public final class GuaranteeInteractorFactory implements javax.inject.Provider {
    public final javax.inject.Provider<WorkerSessionRepository> userInteractorProvider;
    public final javax.inject.Provider<RequestCache> providerProvider;
    public final javax.inject.Provider<SubscriptionServiceStore> subscriptionRepositoryProvider;

    public GuaranteeInteractorFactory(javax.inject.Provider<WorkerSessionRepository> userInteractorProvider,
                                      javax.inject.Provider<RequestCache> providerProvider,
                                      javax.inject.Provider<SubscriptionServiceStore> subscriptionRepositoryProvider) {
        this.userInteractorProvider = userInteractorProvider;
        this.providerProvider = providerProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    }

    @Override
    public final Object get() {

        // Dependencies are resolved when get runs rather than in the constructor, so each provider
        // is only touched at that point.
        WorkerSessionRepository userInteractor = userInteractorProvider.get();
        RequestCache provider = providerProvider.get();
        SubscriptionServiceStore subscriptionRepository = subscriptionRepositoryProvider.get();
        return new SubscriptionDependencies(userInteractor,provider,subscriptionRepository);
    }
}
