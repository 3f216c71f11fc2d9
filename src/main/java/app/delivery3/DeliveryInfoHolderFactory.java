package app.delivery3;

import app.data.RequestCache;

import javax.inject.Provider;

/** Builds the period tab's delivery cost interactor (the dictionary and the request cache) on every get(). */
public final class DeliveryInfoHolderFactory implements Provider<DeliveryInfoHolder> {
    private final Provider<RequestCache> requestCacheProvider;

    public DeliveryInfoHolderFactory(Provider<RequestCache> requestCacheProvider) {
        this.requestCacheProvider = requestCacheProvider;
    }

    @Override
    public DeliveryInfoHolder get() {
        RequestCache requestCache = requestCacheProvider.get();
        return new DeliveryInfoHolder(new DeliveryInfoInteractor(requestCache), requestCache);
    }
}
