/*
 * Supplies a fresh GuaranteeServicePresenter on every get() call by drawing one value from each of
 * six stored sources and passing them to the presenter constructor. The sources are fixed at
 * construction, and nothing is cached between calls, so whoever calls get() decides how long each
 * presenter lives.
 */
package app.guarantee;

import app.order2.GuaranteeInteractorFactory;
import app.order2.SubscriptionDependencies;
import app.repository.SubscriptionServiceStore;
import app.search2.ClientSearchInteractor;
import app.navigation.MainNavigator;
import app.ui.ErrorMessageResolver;

import android.content.Context;

import com.evrevex.mobileagent.ui.feature.subscriptionservice.services.guarantee.GuaranteeServicePresenter;

public final class GuaranteeServicePresenterProvider implements javax.inject.Provider {
    public final GuaranteeInteractorFactory guaranteeInteractorProvider;
    public final javax.inject.Provider<ClientSearchInteractor> clientSearchInteractorProvider;
    public final javax.inject.Provider<SubscriptionServiceStore> subscriptionServiceRepositoryProvider;
    /**
     * Declared as a raw Provider, so its value is only checked by the Context cast in get().
     */
    public final javax.inject.Provider contextProvider;
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final javax.inject.Provider<MainNavigator> routerProvider;

    public GuaranteeServicePresenterProvider(GuaranteeInteractorFactory guaranteeInteractorProvider,
            javax.inject.Provider clientSearchInteractorProvider,
            javax.inject.Provider subscriptionServiceRepositoryProvider,
            javax.inject.Provider contextProvider,
            javax.inject.Provider errorMessageFactoryProvider,
            javax.inject.Provider routerProvider) {
        this.guaranteeInteractorProvider = guaranteeInteractorProvider;
        this.clientSearchInteractorProvider = clientSearchInteractorProvider;
        this.subscriptionServiceRepositoryProvider = subscriptionServiceRepositoryProvider;
        this.contextProvider = contextProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.routerProvider = routerProvider;
    }

    @Override
    public final Object get() {
        // The first source is a GuaranteeInteractorFactory whose result is cast to
        // SubscriptionDependencies, and the context result is cast to Context; a source that
        // yields another type fails here with ClassCastException. Values are pulled in
        // constructor-parameter order.
        return new GuaranteeServicePresenter((SubscriptionDependencies) this.guaranteeInteractorProvider.get(), this.clientSearchInteractorProvider.get(), this.subscriptionServiceRepositoryProvider.get(), (Context) this.contextProvider.get(), this.errorMessageFactoryProvider.get(), this.routerProvider.get());
    }
}
