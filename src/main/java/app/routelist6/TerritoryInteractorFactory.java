package app.routelist6;

import app.data.RequestCache;
import app.order2.WorkerSessionRepository;

import di.DependencyProvider;

/**
 * Builds a new UserInteractorHolder on every get(). Despite the names, interactorProvider supplies
 * the WorkerSessionRepository and sessionProvider supplies the RequestCache.
 */
public final class TerritoryInteractorFactory implements DependencyProvider {
    public final DependencyProvider<WorkerSessionRepository> interactorProvider;
    public final DependencyProvider<RequestCache> sessionProvider;

    public TerritoryInteractorFactory(DependencyProvider<WorkerSessionRepository> userInteractorProvider, DependencyProvider<RequestCache> providerProvider) {
        this.interactorProvider = userInteractorProvider;
        this.sessionProvider = providerProvider;
    }

    @Override
    public final Object get() {
        WorkerSessionRepository interactorProvider = this.interactorProvider.get();
        RequestCache sessionProvider = this.sessionProvider.get();
        return new UserInteractorHolder(interactorProvider, sessionProvider);
    }
}
