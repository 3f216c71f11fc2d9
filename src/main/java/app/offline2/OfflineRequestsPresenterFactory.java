/*
 * Creates a new OfflineRequestsPresenter on each get() from an interactor, an error message
 * resolver, an Android Context and a navigator, each taken from an injected provider. All four
 * providers are resolved on every call.
 */
package app.offline2;

import app.navigation.MainNavigator;

import app.order2.OfflineRequestsInteractor;

import app.ui.ErrorMessageResolver;

import javax.inject.Provider;
import javax.inject.Provider;

import android.content.Context;

import com.evrevex.mobileagent.ui.feature.offline.requests.OfflineRequestsPresenter;

public final class OfflineRequestsPresenterFactory implements Provider {
    public final Provider<OfflineRequestsInteractor> interactorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    /**
     * Raw type, unlike the other providers, so its value is cast to Context in get(); a provider
     * yielding anything else fails there with ClassCastException.
     */
    public final Provider contextProvider;
    public final Provider<MainNavigator> routerProvider;

    /**
     * Constructor parameters put the context first, while the presenter takes it third; wiring
     * code must follow this constructor order, not the field or presenter order.
     */
    public OfflineRequestsPresenterFactory(
            Provider contextProvider,
            Provider<OfflineRequestsInteractor> interactorProvider,
            Provider<ErrorMessageResolver> errorMessageFactoryProvider,
            Provider<MainNavigator> routerProvider) {
        this.interactorProvider = interactorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.contextProvider = contextProvider;
        this.routerProvider = routerProvider;

    }

    @Override
    public final Object get() {
        OfflineRequestsInteractor interactor = interactorProvider.get();
        ErrorMessageResolver errorMessageFactory = errorMessageFactoryProvider.get();
        Context context = (Context) contextProvider.get();
        MainNavigator router = routerProvider.get();
        // Presenter argument order is interactor, error resolver, context, navigator.
        return new OfflineRequestsPresenter(interactor, errorMessageFactory, context, router);
    }
}
