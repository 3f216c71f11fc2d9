/*
 * Provider that builds a new SubscriptionServicePresenter on each get call, pulling every
 * dependency from its own provider at that moment, so nothing is cached between calls.
 */
package ui.subscription;

import android.content.Context;

import com.evrevex.mobileagent.ui.feature.subscriptionservice.SubscriptionServicePresenter;

import app.navigation.MainNavigator;
import app.order2.SubscriptionDependencies;
import app.order2.GuaranteeInteractorFactory;
import app.repository.SubscriptionServiceStore;
import app.search2.ClientSearchInteractor;
import javax.inject.Provider;
import javax.inject.Provider;

public final class SubscriptionServicePresenterFactory implements Provider
{
    public final Provider<ClientSearchInteractor> clientSearchInteractorProvider;

    public final Provider<MainNavigator> routerProvider;

    public final Provider<SubscriptionServiceStore> subscriptionServiceRepositoryProvider;

    /**
     * Raw provider whose value get casts to Context, so it must supply a Context or a
     * ClassCastException is thrown.
     */
    public final Provider contextProvider;

    /**
     * Its get result is cast to SubscriptionDependencies, so it must produce that type.
     */
    public final GuaranteeInteractorFactory guaranteeInteractorProvider;

    public SubscriptionServicePresenterFactory(Provider clientSearchInteractorProvider, GuaranteeInteractorFactory guaranteeInteractorProvider, Provider subscriptionServiceRepositoryProvider, Provider contextProvider, Provider routerProvider)
    {
        this.clientSearchInteractorProvider = clientSearchInteractorProvider;
        this.guaranteeInteractorProvider = guaranteeInteractorProvider;
        this.subscriptionServiceRepositoryProvider = subscriptionServiceRepositoryProvider;
        this.contextProvider = contextProvider;
        this.routerProvider = routerProvider;

    }

    @Override
    public final Object get()
    {
        // Arguments go to the presenter in constructor order: search interactor, dependencies,
        // repository, context, router.
        return new SubscriptionServicePresenter(clientSearchInteractorProvider.get(), (SubscriptionDependencies) guaranteeInteractorProvider.get(), subscriptionServiceRepositoryProvider.get(), (Context) contextProvider.get(), routerProvider.get());
    }
}
