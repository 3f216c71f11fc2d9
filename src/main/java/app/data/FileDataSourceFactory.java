/*
 * Provider that builds a new FileDataSource on every get call, asking the cache and JSON
 * serializer providers again each time.
 */
package app.data;

import app.di2.GsonModule;

import cache.Cache;

public final class FileDataSourceFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Cache> cacheProvider;
    public final javax.inject.Provider<GsonModule> jsonSerializerProvider;

    public FileDataSourceFactory(javax.inject.Provider<Cache> cacheProvider, javax.inject.Provider<GsonModule> jsonSerializerProvider) {
        this.cacheProvider = cacheProvider;
        this.jsonSerializerProvider = jsonSerializerProvider;
    }

    @Override
    public final Object get() {
        // Nothing is kept between calls, so whether two results share one Cache depends only on
        // the injected provider.
        Cache cache = cacheProvider.get();
        GsonModule jsonSerializer = jsonSerializerProvider.get();
        return new FileDataSource(cache, jsonSerializer);
    }
}
