package app.delivery3;

import app.data.RequestCache;

import javax.inject.Provider;

/** Builds the device reservations' interactor over the request cache on every get(). */
public final class ReserveDeviceInteractorFactory implements Provider<ReserveDeviceInteractor> {
    private final Provider<RequestCache> requestCacheProvider;

    public ReserveDeviceInteractorFactory(Provider<RequestCache> requestCacheProvider) {
        this.requestCacheProvider = requestCacheProvider;
    }

    @Override
    public ReserveDeviceInteractor get() {
        return new ReserveDeviceInteractor(requestCacheProvider.get());
    }
}
