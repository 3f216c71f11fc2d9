package app.guarantee;

import app.order2.GuaranteeInteractorFactory;
import app.order2.SubscriptionDependencies;
import app.repository.SubscriptionServiceStore;
import app.search2.ClientSearchInteractor;
import app.navigation.MainNavigator;
import app.ui.ErrorMessageResolver;

import android.content.Context;

import com.evrevex.mobileagent.ui.feature.subscriptionservice.services.guarantee.GuaranteeServicePresenter;

/**
 * Creates a new GuaranteeServicePresenter on each get(), calling get() again on every held
 * provider.
 */
public final class GuaranteeServicePresenterProvider implements di.Provider {
    public final GuaranteeInteractorFactory guaranteeInteractorProvider;
    public final di.Provider<ClientSearchInteractor> clientSearchInteractorProvider;
    public final di.Provider<SubscriptionServiceStore> subscriptionServiceRepositoryProvider;
    public final di.ContextProvider contextProvider;
    public final di.Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final di.Provider<MainNavigator> routerProvider;

    public GuaranteeServicePresenterProvider(GuaranteeInteractorFactory guaranteeInteractorProvider,
            di.Provider clientSearchInteractorProvider,
            di.Provider subscriptionServiceRepositoryProvider,
            di.ContextProvider contextProvider,
            di.Provider errorMessageFactoryProvider,
            di.Provider routerProvider) {
        this.guaranteeInteractorProvider = guaranteeInteractorProvider;
        this.clientSearchInteractorProvider = clientSearchInteractorProvider;
        this.subscriptionServiceRepositoryProvider = subscriptionServiceRepositoryProvider;
        this.contextProvider = contextProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.routerProvider = routerProvider;
    }

    @Override
    public final Object get() {
        // Argument order follows the presenter constructor. The factory result is cast to
        // SubscriptionDependencies and throws ClassCastException if it is anything else. The
        // context is read straight from the field at call time.
        return new GuaranteeServicePresenter((SubscriptionDependencies) this.guaranteeInteractorProvider.get(), this.clientSearchInteractorProvider.get(), this.subscriptionServiceRepositoryProvider.get(), (Context) this.contextProvider.context, this.errorMessageFactoryProvider.get(), this.routerProvider.get());
    }
}
