/*
 * Injection provider that builds an ApplicationChecks from a request cache, an order info
 * interactor, a worker session repository and resources, resolving each of them again on every
 * get().
 */
package app.order2;

import app.data.RequestCache;
import app.concurrent.AppContextHolder;

public final class OrderInteractorProvider2 implements javax.inject.Provider {

    public final javax.inject.Provider<RequestCache> providerProvider;
    public final InteractorProvider interactorProvider;
    public final javax.inject.Provider<WorkerSessionRepository> userInteractorProvider;
    public final javax.inject.Provider<AppContextHolder> resourcesProvider;

    /**
     * Argument order differs from field order: the InteractorProvider comes last, after the
     * resources provider, and callers must pass it in that position.
     */
    public OrderInteractorProvider2(javax.inject.Provider providerProvider,
            javax.inject.Provider userInteractorProvider,
            javax.inject.Provider resourcesProvider,
            InteractorProvider interactorProvider) {
        this.providerProvider = providerProvider;
        this.interactorProvider = interactorProvider;
        this.userInteractorProvider = userInteractorProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public final Object get() {
        RequestCache provider = providerProvider.get();
        // The result of the InteractorProvider's get() is cast to OrderInfoInteractor.
        OrderInfoInteractor orderInfoInteractor = (OrderInfoInteractor) interactorProvider.get();
        WorkerSessionRepository userInteractor = userInteractorProvider.get();
        AppContextHolder resources = resourcesProvider.get();
        return new ApplicationChecks(provider, orderInfoInteractor, userInteractor, resources);
    }
}
