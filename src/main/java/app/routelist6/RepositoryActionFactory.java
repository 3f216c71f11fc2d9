package app.routelist6;

import app.routelist7.RouteListManager;

import di.DependencyProvider;

/**
 * Yields a new HouseCommentsLoader on each get(), backed by the RouteListManager the provider
 * returns at that moment.
 */
public final class RepositoryActionFactory implements DependencyProvider {
    public final DependencyProvider<RouteListManager> repositoryProvider;

    public RepositoryActionFactory(DependencyProvider<RouteListManager> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public final Object get() {
        return new HouseCommentsLoader(this.repositoryProvider.get());
    }
}
