package app.repository;

import cache.SerialStorage;

public final class CacheBackedFactory implements V8.d_2 {

    public final V8.d_2<SerialStorage> cacheProvider;

    public CacheBackedFactory(V8.d_2<SerialStorage> cacheProvider) {
        this.cacheProvider = cacheProvider;
    }

    @Override
    public final Object get() {
        // Every get() builds a new EquipmentOrderStore over the storage the provider supplies.
        SerialStorage cache = cacheProvider.get();
        return new EquipmentOrderStore(cache);
    }
}
