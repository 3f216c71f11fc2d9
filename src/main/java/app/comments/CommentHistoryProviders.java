/*
 * Holds four injected providers in public final fields. The constructor only stores them, so
 * nothing is obtained from any provider until a caller asks.
 */
package app.comments;

import app.routelist6.RepositoryActionFactory;
import app.routelist6.RouteListHouseRepositoryFactory;
import app.ui.ErrorMessageResolver;

public final class CommentHistoryProviders {
    public final RepositoryActionFactory commentsInteractorProvider;
    public final dagger.internal.InstanceFactory contextProvider;
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final RouteListHouseRepositoryFactory routeListInteractorProvider;

    /**
     * Arguments arrive in a different order from the field declarations, so callers must follow
     * this parameter order, not the field order.
     */
    public CommentHistoryProviders(RouteListHouseRepositoryFactory routeListInteractorProvider, RepositoryActionFactory commentsInteractorProvider, dagger.internal.InstanceFactory contextProvider, javax.inject.Provider errorMessageFactoryProvider) {
        this.routeListInteractorProvider = routeListInteractorProvider;
        this.commentsInteractorProvider = commentsInteractorProvider;
        this.contextProvider = contextProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }
}
