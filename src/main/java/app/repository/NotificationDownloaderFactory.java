package app.repository;

import android.content.Context;

import app.data.RequestCache;

public final class NotificationDownloaderFactory implements V8.d_2 {

    public final V8.d_2<RequestCache> requestCacheProvider;
    public final V8.b_2 contextProvider;

    public NotificationDownloaderFactory(V8.b_2 contextProvider, V8.d_2 requestCacheProvider) {
        this.requestCacheProvider = requestCacheProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        RequestCache requestCache = requestCacheProvider.get();
        // The context is read from the provider's field a, not through get(). Every call builds a
        // new NotificationRepository.
        Context context = (Context) contextProvider.a;
        return new NotificationRepository(requestCache, context);
    }
}
