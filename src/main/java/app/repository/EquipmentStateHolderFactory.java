/*
 * Builds a new EquipmentStateHolder on every get call; it asks the provider for a RequestCache but
 * passes it nowhere.
 */
package app.repository;

import app.data.RequestCache;

public final class EquipmentStateHolderFactory implements javax.inject.Provider {

    public final javax.inject.Provider<RequestCache> providerProvider;

    public EquipmentStateHolderFactory(javax.inject.Provider<RequestCache> providerProvider) {
        this.providerProvider = providerProvider;
    }

    @Override
    public final Object get() {
        RequestCache requestCache = providerProvider.get();
        return new EquipmentStateHolder();
    }
}
