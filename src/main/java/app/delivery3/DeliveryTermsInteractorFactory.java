package app.delivery3;

import app.data.RequestCache;

import javax.inject.Provider;

/**
 * Builds a delivery terms interactor over the request cache on every get(), as the pickup points
 * screens' DeliveryTermsPresenterFactory asks for it.
 */
public final class DeliveryTermsInteractorFactory implements Provider<DeliveryTermsInteractor> {
    private final Provider<RequestCache> requestCacheProvider;

    public DeliveryTermsInteractorFactory(Provider<RequestCache> requestCacheProvider) {
        this.requestCacheProvider = requestCacheProvider;
    }

    @Override
    public DeliveryTermsInteractor get() {
        RequestCache requestCache = requestCacheProvider.get();
        return new DeliveryTermsInteractor(new DeliveryInfoInteractor(requestCache), requestCache);
    }
}
