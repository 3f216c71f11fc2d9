package app.routelist7;

import android.content.Context;

import app.config2.OfflineSettings;
import app.dao.FlatRepository;
import app.data.RequestCache;

import dagger.internal.InstanceFactory;
import V8.d_2;

public final class RouteListPresenterProvider implements d_2 {

    /**
     * Each field holds the type in its generic parameter, whatever its name says. get() passes
     * them to RouteListManager in that order.
     */
    public final d_2<RequestCache> houseCardStoreProvider;
    public final d_2<FlatRepository> settingsProvider;
    public final d_2<OfflineSettings> contextProvider;
    public final InstanceFactory providerProvider;

    /**
     * The raw d_2 parameters are assigned unchecked, so a provider of the wrong type fails only at
     * the point of use in get().
     */
    public RouteListPresenterProvider(InstanceFactory providerProvider, d_2
            houseCardStoreProvider, d_2 settingsProvider, d_2 contextProvider) {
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
