package app.order2;

import android.content.Context;

import app.location.LocationSource;

/**
 * Builds a new LocationProvider on every get() from the held context and a freshly fetched
 * location source.
 */
public final class ContextLocationProvider implements javax.inject.Provider {
    public final V8.b_2 contextProvider;
    public final javax.inject.Provider<LocationSource> locationServiceProvider;

    public ContextLocationProvider(final V8.b_2 context, final javax.inject.Provider locationService) {
        this.contextProvider = context;
        this.locationServiceProvider = locationService;
    }

    @Override
    public final Object get() {
        Context context = (Context) contextProvider.a;
        LocationSource locationSource = locationServiceProvider.get();
        return new LocationProvider(context, locationSource);
    }
}
