package app.order2;

import android.content.Context;

import app.location.LocationSource;

/**
 * Builds a new LocationProvider on every get() from the held context and a freshly fetched
 * location source.
 */
public final class ContextLocationProvider implements V8.d_2 {
    public final dagger.internal.InstanceFactory contextProvider;
    public final V8.d_2<LocationSource> locationServiceProvider;

    public ContextLocationProvider(final dagger.internal.InstanceFactory context, final V8.d_2 locationService) {
        this.contextProvider = context;
        this.locationServiceProvider = locationService;
    }

    @Override
    public final Object get() {
        Context context = (Context) contextProvider.get();
        LocationSource locationSource = locationServiceProvider.get();
        return new LocationProvider(context, locationSource);
    }
}
