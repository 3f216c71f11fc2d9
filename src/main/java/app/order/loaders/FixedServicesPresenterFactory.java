/*
 * Builds a FixedServicesPresenter on demand from five injected providers. The fields hold
 * providers rather than instances, so nothing is resolved until get is called, and each get call
 * asks every provider once and returns a new presenter.
 */
package app.order.loaders;

import app.ui.ErrorMessageResolver;

import app.order2.OrderInfoInteractor;

import app.application.logic.RepositoryHolder;
import app.application.logic.RepositoryHolderProvider;
import app.application.logic.SearchPresenter2;
import app.application.logic.SimCardsLoader;
import app.application.logic.SimCardsLoaderProvider;

import javax.inject.Provider;

import com.evrevex.mobileagent.ui.feature.mvno.application.services.fixedservices.FixedServicesPresenter;

public final class FixedServicesPresenterFactory implements Provider {
    /**
     * Raw Provider, so get casts its value to OrderInfoInteractor; a value of another type fails
     * there with ClassCastException.
     */
    public final Provider orderInfoInteractorProvider;
    public final RepositoryHolderProvider applicationInteractorProvider;
    public final Provider<SearchPresenter2> clientSearchInteractorProvider;
    public final SimCardsLoaderProvider basketInteractorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    public FixedServicesPresenterFactory(Provider orderInfoInteractorProvider,
                                         RepositoryHolderProvider applicationInteractorProvider,
                                         Provider<SearchPresenter2> clientSearchInteractorProvider,
                                         SimCardsLoaderProvider basketInteractorProvider,
                                         Provider<ErrorMessageResolver> errorMessageFactoryProvider) {
        this.orderInfoInteractorProvider = orderInfoInteractorProvider;
        this.applicationInteractorProvider = applicationInteractorProvider;
        this.clientSearchInteractorProvider = clientSearchInteractorProvider;
        this.basketInteractorProvider = basketInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }

    @Override
    public final Object get() {
        // Arguments are resolved left to right in constructor order; values from the order-info,
        // repository-holder and SIM-cards providers are cast, while the two typed providers need
        // no cast.
        return new FixedServicesPresenter((OrderInfoInteractor) this.orderInfoInteractorProvider.get(),
                                          (RepositoryHolder) this.applicationInteractorProvider.get(),
                                          this.clientSearchInteractorProvider.get(),
                                          (SimCardsLoader) this.basketInteractorProvider.get(),
                                          this.errorMessageFactoryProvider.get());
    }
}
