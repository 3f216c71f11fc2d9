package app.ui.delivery;

import app.delivery3.DeliveryOrgsInteractor;
import interactors.DeliveryOrgsInteractorFactory;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.delivery.orgs_delivery.DeliveryMethodsPresenter;

import V8.d_2;

public final class DeliveryMethodsPresenterFactory implements d_2 {

    public final DeliveryOrgsInteractorFactory interactorProvider;
    public final d_2<ErrorMessageResolver> errorFactoryProvider;

    public DeliveryMethodsPresenterFactory(DeliveryOrgsInteractorFactory provider, d_2<ErrorMessageResolver> errorMessageFactoryProvider) {
        interactorProvider = provider;
        errorFactoryProvider = errorMessageFactoryProvider;
    }

    /**
     * Each get() creates a new presenter and asks both providers again at that moment. The
     * interactor result is cast to DeliveryOrgsInteractor.
     */
    @Override
    public Object get() {
        return new DeliveryMethodsPresenter((DeliveryOrgsInteractor) this.interactorProvider.get(), this.errorFactoryProvider.get());
    }
}
