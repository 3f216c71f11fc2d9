package app.di;

import app.data.RequestCache;
import app.delivery3.ApplicationHolder;
import app.delivery3.DeliveryInfoInteractor;
import app.delivery3.DeliveryTermsInteractor;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.delivery.courier_service_method.CourierServiceMethodPresenter;

import courierservice.CourierServiceMethodDataMapper;

import javax.inject.Provider;

/**
 * Builds the courier service method screen's presenter: the devices' leftovers, the delivery terms
 * and the delivery dictionary are all loaded through the request cache.
 */
public final class CourierServiceMethodPresenterProvider implements Provider<CourierServiceMethodPresenter> {
    private final Provider<RequestCache> requestCacheProvider;
    private final Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    public CourierServiceMethodPresenterProvider(Provider<RequestCache> requestCacheProvider,
                                                 Provider<ErrorMessageResolver> errorMessageFactoryProvider) {
        this.requestCacheProvider = requestCacheProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }

    @Override
    public CourierServiceMethodPresenter get() {
        RequestCache requestCache = requestCacheProvider.get();
        DeliveryInfoInteractor deliveryInfoInteractor = new DeliveryInfoInteractor(requestCache);
        return new CourierServiceMethodPresenter(new ApplicationHolder(requestCache),
                new DeliveryTermsInteractor(deliveryInfoInteractor, requestCache), deliveryInfoInteractor,
                new CourierServiceMethodDataMapper(), errorMessageFactoryProvider.get());
    }
}
