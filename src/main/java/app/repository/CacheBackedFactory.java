/*
 * Builds a fresh EquipmentOrderStore on every get call, asking the injected provider for the
 * SerialStorage at that moment rather than when the factory is constructed.
 */
package app.repository;

import cache.SerialStorage;

public final class CacheBackedFactory implements javax.inject.Provider {

    public final javax.inject.Provider<SerialStorage> cacheProvider;

    public CacheBackedFactory(javax.inject.Provider<SerialStorage> cacheProvider) {
        this.cacheProvider = cacheProvider;
    }

    @Override
    public final Object get() {
        SerialStorage cache = cacheProvider.get();
        return new EquipmentOrderStore(cache);
    }
}
