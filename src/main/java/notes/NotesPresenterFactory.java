/*
 * Stores two repository factories and a Provider of ErrorMessageResolver in public final fields
 * for later use. The constructor only assigns its arguments: it calls nothing on them, obtains no
 * resolver from the Provider and does not reject null. Any such failure appears only where the
 * fields are later read.
 */
package notes;

import app.routelist6.RepositoryActionFactory;
import app.routelist6.RouteListHouseRepositoryFactory;
import app.ui.ErrorMessageResolver;

import javax.inject.Provider;

public final class NotesPresenterFactory {
    public final RouteListHouseRepositoryFactory routeListInteractorProvider;
    public final RepositoryActionFactory commentsInteractorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    /**
     * The raw Provider parameter does not enforce its element type, so callers must pass a provider of
     * ErrorMessageResolver.
     */
    public NotesPresenterFactory(RouteListHouseRepositoryFactory routeListInteractorProvider, RepositoryActionFactory commentsInteractorProvider, Provider errorMessageFactoryProvider) {
        this.routeListInteractorProvider = routeListInteractorProvider;
        this.commentsInteractorProvider = commentsInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }

}
