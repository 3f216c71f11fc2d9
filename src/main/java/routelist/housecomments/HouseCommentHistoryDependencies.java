/*
 * Groups three dependencies into one immutable holder, keeping each reference exactly as passed.
 * The error message provider is stored unresolved, so its get() runs only when a caller invokes
 * it.
 */
package routelist.housecomments;

import app.ui.ErrorMessageResolver;
import app.routelist6.RepositoryActionFactory;
import app.routelist6.RouteListHouseRepositoryFactory;

public final class HouseCommentHistoryDependencies {
    public final RouteListHouseRepositoryFactory routeListInteractor;
    public final RepositoryActionFactory commentsInteractor;
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageFactory;

    public HouseCommentHistoryDependencies(RouteListHouseRepositoryFactory routeListInteractorProvider, RepositoryActionFactory commentsInteractorProvider, javax.inject.Provider errorMessageFactoryProvider) {
        this.routeListInteractor = routeListInteractorProvider;
        this.commentsInteractor = commentsInteractorProvider;
        this.errorMessageFactory = errorMessageFactoryProvider;
    }
}
