package notes;

import app.routelist6.RepositoryActionFactory;
import app.routelist6.RouteListHouseRepositoryFactory;
import app.ui.ErrorMessageResolver;

import V8.d_2;

/**
 * Holds the providers a notes presenter is built from. Every field is final and set once in the
 * constructor.
 */
public final class NotesPresenterFactory {
    public final RouteListHouseRepositoryFactory routeListInteractorProvider;
    public final RepositoryActionFactory commentsInteractorProvider;
    public final d_2<ErrorMessageResolver> errorMessageFactoryProvider;

    /**
     * The raw d_2 parameter does not enforce its element type, so callers must pass a provider of
     * ErrorMessageResolver.
     */
    public NotesPresenterFactory(RouteListHouseRepositoryFactory routeListInteractorProvider, RepositoryActionFactory commentsInteractorProvider, d_2 errorMessageFactoryProvider) {
        this.routeListInteractorProvider = routeListInteractorProvider;
        this.commentsInteractorProvider = commentsInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }

}
