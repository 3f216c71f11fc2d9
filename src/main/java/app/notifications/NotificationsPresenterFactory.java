/*
 * Builds a new NotificationsPresenter on each get() call from three providers: a
 * DocumentInteractor, an error-message resolver and the main navigator. The interactor provider
 * returns Object, so its result is cast, and a different type fails with ClassCastException.
 */
package app.notifications;

import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.notifications.NotificationsPresenter;

import app.navigation.MainNavigator;

import app.order2.DelegatingProvider;
import app.order2.DocumentInteractor;

public final class NotificationsPresenterFactory implements javax.inject.Provider {
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final javax.inject.Provider<MainNavigator> routerProvider;
    public final DelegatingProvider interactorProvider;

    public NotificationsPresenterFactory(DelegatingProvider interactorProvider, javax.inject.Provider errorMessageFactoryProvider, javax.inject.Provider routerProvider) {
        this.interactorProvider = interactorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.routerProvider = routerProvider;
    }

    @Override
    public Object get() {
        DocumentInteractor interactor = (DocumentInteractor) interactorProvider.get();
        ErrorMessageResolver errorMessageFactory = errorMessageFactoryProvider.get();
        MainNavigator router = routerProvider.get();
        // The argument order follows the presenter constructor: interactor, error resolver, then
        // navigator.
        return new NotificationsPresenter(interactor, errorMessageFactory, router);
    }
}
