package app.data;

import app.di2.GsonModule;

import cache.CacheStore;

public final class FileDataSourceFactory implements V8.d_2 {
    public final V8.d_2<CacheStore> cacheProvider;
    public final V8.d_2<GsonModule> jsonSerializerProvider;

    public FileDataSourceFactory(V8.d_2<CacheStore> cacheProvider, V8.d_2<GsonModule> jsonSerializerProvider) {
        this.cacheProvider = cacheProvider;
        this.jsonSerializerProvider = jsonSerializerProvider;
    }

    /**
     * Creates a new FileDataSource per call, taking the cache and then the serializer from their
     * providers.
     */
    @Override
    public final Object get() {
        CacheStore cache = cacheProvider.get();
        GsonModule jsonSerializer = jsonSerializerProvider.get();
        return new FileDataSource(cache, jsonSerializer);
    }
}
