/*
 * Provider that creates a new UserInteractorHolder on each get, fetching a WorkerSessionRepository
 * and a RequestCache from their providers at that moment and passing them in that order.
 */
package app.routelist6;

import app.data.RequestCache;
import app.order2.WorkerSessionRepository;

import javax.inject.Provider;

public final class TerritoryInteractorFactory implements Provider {
    public final Provider<WorkerSessionRepository> interactorProvider;
    public final Provider<RequestCache> sessionProvider;

    public TerritoryInteractorFactory(Provider<WorkerSessionRepository> userInteractorProvider, Provider<RequestCache> providerProvider) {
        this.interactorProvider = userInteractorProvider;
        this.sessionProvider = providerProvider;
    }

    @Override
    public final Object get() {
        // Both providers are queried on every call, so no instance is reused here unless the
        // providers themselves reuse one.
        WorkerSessionRepository interactorProvider = this.interactorProvider.get();
        RequestCache sessionProvider = this.sessionProvider.get();
        return new UserInteractorHolder(interactorProvider, sessionProvider);
    }
}
