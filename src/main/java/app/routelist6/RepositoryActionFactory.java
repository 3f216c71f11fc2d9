/*
 * Provider that builds a new HouseCommentsLoader on every get, passing it a RouteListManager taken
 * from the wrapped provider at that moment.
 */
package app.routelist6;

import app.routelist7.RouteListManager;

import javax.inject.Provider;

public final class RepositoryActionFactory implements Provider {
    public final Provider<RouteListManager> repositoryProvider;

    public RepositoryActionFactory(Provider<RouteListManager> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public final Object get() {
        return new HouseCommentsLoader(this.repositoryProvider.get());
    }
}
