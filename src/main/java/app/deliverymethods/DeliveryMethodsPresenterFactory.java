/*
 * Builds a new DeliveryMethodsPresenter on each get() call from a ProviderHolder2 and an
 * ErrorMessageResolver taken from the two injected providers.
 */
package app.deliverymethods;


import app.order2.ProviderHolder2;

import app.ui.ErrorMessageResolver;

import javax.inject.Provider;

import com.evrevex.mobileagent.ui.feature.subscriber.deliverymethods.DeliveryMethodsPresenter;

public final class DeliveryMethodsPresenterFactory implements Provider {
    public final Provider<ProviderHolder2> interactorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    public DeliveryMethodsPresenterFactory(
            Provider<ProviderHolder2> interactorProvider,
            Provider<ErrorMessageResolver> errorMessageFactoryProvider
    ) {
        this.interactorProvider = interactorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }

    @Override
    public final Object get() {
        // Both providers are resolved on every call, so whether presenters share an interactor or
        // resolver depends on how those providers are scoped.
        return new DeliveryMethodsPresenter(
                interactorProvider.get(),
                errorMessageFactoryProvider.get()
        );
    }
}
