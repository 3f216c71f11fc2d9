package app.repository;

import app.data.RequestCache;

public final class EquipmentStateHolderFactory implements V8.d_2 {

    public final V8.d_2<RequestCache> providerProvider;

    public EquipmentStateHolderFactory(V8.d_2<RequestCache> providerProvider) {
        this.providerProvider = providerProvider;
    }

    @Override
    public final Object get() {
        RequestCache requestCache = providerProvider.get();
        // Every get() returns a fresh holder with its own listener set and an empty state.
        return new EquipmentStateHolder();
    }
}
