package app.delivery3;

import app.data.RequestCache;

import javax.inject.Provider;

/** Builds the delivery dictionary's interactor over the request cache on every get(). */
public final class DeliveryInfoInteractorProvider implements Provider<DeliveryInfoInteractor> {
    private final Provider<RequestCache> requestCacheProvider;

    public DeliveryInfoInteractorProvider(Provider<RequestCache> requestCacheProvider) {
        this.requestCacheProvider = requestCacheProvider;
    }

    @Override
    public DeliveryInfoInteractor get() {
        return new DeliveryInfoInteractor(requestCacheProvider.get());
    }
}
