/*
 * Builds a new DeliveryMethodsPresenter on each get() from the interactor and error-message
 * resolver providers it was given.
 */
package app.ui.delivery;

import app.delivery3.DeliveryOrgsInteractor;
import app.delivery3.DeliveryOrgsInteractorFactory;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.delivery.orgs_delivery.DeliveryMethodsPresenter;

import javax.inject.Provider;

public final class DeliveryMethodsPresenterFactory implements Provider {

    public final DeliveryOrgsInteractorFactory interactorProvider;
    public final Provider<ErrorMessageResolver> errorFactoryProvider;

    public DeliveryMethodsPresenterFactory(DeliveryOrgsInteractorFactory provider, Provider<ErrorMessageResolver> errorMessageFactoryProvider) {
        interactorProvider = provider;
        errorFactoryProvider = errorMessageFactoryProvider;
    }

    @Override
    public Object get() {
        // The interactor provider's result is cast to DeliveryOrgsInteractor, so get() throws
        // ClassCastException if the provider yields another type.
        return new DeliveryMethodsPresenter((DeliveryOrgsInteractor) this.interactorProvider.get(), this.errorFactoryProvider.get());
    }
}
