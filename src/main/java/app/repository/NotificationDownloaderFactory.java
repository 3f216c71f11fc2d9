/*
 * Builds a NotificationRepository from a RequestCache and an Android Context, taking both from
 * their providers on each call.
 */
package app.repository;

import android.content.Context;

import app.data.RequestCache;

import javax.inject.Provider;

public final class NotificationDownloaderFactory implements Provider {

    public final Provider<RequestCache> requestCacheProvider;
    public final Provider contextProvider;

    /**
     * The constructor takes the context provider first, which is the reverse of the field order,
     * so callers must pass the arguments in this order.
     */
    public NotificationDownloaderFactory(Provider contextProvider, Provider requestCacheProvider) {
        this.requestCacheProvider = requestCacheProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        RequestCache requestCache = requestCacheProvider.get();
        // Every call builds a new NotificationRepository.
        Context context = (Context) contextProvider.get();
        return new NotificationRepository(requestCache, context);
    }
}
