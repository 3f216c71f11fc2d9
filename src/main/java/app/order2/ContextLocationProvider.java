package app.order2;

import android.content.Context;

import app.location.LocationSource;

/**
 * Builds a new LocationProvider on every get() from the held context and a freshly fetched
 * location source.
 */
public final class ContextLocationProvider implements V8.d_2 {
    public final V8.b_2 contextProvider;
    public final V8.d_2<LocationSource> locationServiceProvider;

    public ContextLocationProvider(final V8.b_2 context, final V8.d_2 locationService) {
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
