package app.routelist7;

import android.content.Context;

import app.config2.OfflineSettings;
import app.dao.FlatRepository;
import app.data.RequestCache;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class RouteListPresenterProvider implements Provider {

    /**
     * Each field holds the type in its generic parameter, whatever its name says. get() passes
     * them to RouteListManager in that order.
     */
    public final Provider<RequestCache> houseCardStoreProvider;
    public final Provider<FlatRepository> settingsProvider;
    public final Provider<OfflineSettings> contextProvider;
    public final InstanceFactory providerProvider;

    /**
     * The raw Provider parameters are assigned unchecked, so a provider of the wrong type fails only at
     * the point of use in get().
     */
    public RouteListPresenterProvider(InstanceFactory providerProvider, Provider
            houseCardStoreProvider, Provider settingsProvider, Provider contextProvider) {
        this.houseCardStoreProvider = houseCardStoreProvider;
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
        this.providerProvider = providerProvider;
    }

    @Override
    public final Object get() {
        RequestCache cache = this.houseCardStoreProvider.get();
        FlatRepository flatRepository = settingsProvider.get();
        OfflineSettings settings = contextProvider.get();
        // providerProvider.get() is cast to Context, and a new RouteListManager is built on every
        // call.
        return new RouteListManager(cache, flatRepository, settings, (Context) this.providerProvider.get());
    }
}
