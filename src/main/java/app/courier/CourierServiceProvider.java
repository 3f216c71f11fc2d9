/*
 * Builds a CourierServicePresenter on demand from four injected providers: one for the
 * delivery-organisations interactor, one for the delivery-info interactor, a BoundContextProvider
 * that yields a ContextHolder, and one for the ErrorMessageResolver. Each get() asks every
 * provider again, so whether the presenter's dependencies are shared or fresh depends on those
 * providers, not on this class.
 */
package app.courier;

import app.delivery3.DeliveryInfoInteractor;
import app.delivery3.DeliveryInfoInteractorProvider;
import app.delivery3.DeliveryOrgsInteractor;
import app.delivery3.DeliveryOrgsInteractorFactory;
import app.ui.ErrorMessageResolver;

import javax.inject.Provider;

import com.evrevex.mobileagent.ui.feature.delivery.courier_service.CourierServicePresenter;

public final class CourierServiceProvider implements Provider {
    public final DeliveryOrgsInteractorFactory orgsInteractorProvider;
    public final DeliveryInfoInteractorProvider infoInteractorProvider;
    public final BoundContextProvider dataMapperProvider;
    public final Provider<ErrorMessageResolver> errorFactoryProvider;

    public CourierServiceProvider(DeliveryOrgsInteractorFactory deliveryOrgsInteractorProvider,
                                  DeliveryInfoInteractorProvider deliveryInfoInteractorProvider,
                                  BoundContextProvider courierServiceDataMapperProvider,
                                  Provider errorMessageFactoryProvider) {
        this.orgsInteractorProvider = deliveryOrgsInteractorProvider;
        this.infoInteractorProvider = deliveryInfoInteractorProvider;
        this.dataMapperProvider = courierServiceDataMapperProvider;
        this.errorFactoryProvider = errorMessageFactoryProvider;
    }

    @Override
    public final Object get() {
        // Each provider result is cast to the type the presenter expects, so a provider of the
        // wrong type fails here with a ClassCastException rather than at construction.
        Object store = this.orgsInteractorProvider.get();
        DeliveryOrgsInteractor orgsInteractor = (DeliveryOrgsInteractor) store;
        Object infoInteractorStore = this.infoInteractorProvider.get();
        DeliveryInfoInteractor infoInteractor = (DeliveryInfoInteractor) infoInteractorStore;
        Object dataStore = this.dataMapperProvider.get();
        ContextHolder dataMapper = (ContextHolder) dataStore;
        // The error resolver is fetched last, directly in the constructor call, after the other
        // three have been resolved.
        return new CourierServicePresenter(orgsInteractor, infoInteractor, dataMapper, this.errorFactoryProvider.get());
    }
}
