/*
 * Builds a new LocationProvider on each get() call. The Context comes from an instance factory and
 * the LocationSource from a second provider, and nothing is cached between calls.
 */
package app.order2;

import android.content.Context;

import app.location.LocationSource;

public final class ContextLocationProvider implements javax.inject.Provider {
    public final dagger.internal.InstanceFactory contextProvider;
    public final javax.inject.Provider<LocationSource> locationServiceProvider;

    public ContextLocationProvider(final dagger.internal.InstanceFactory context, final javax.inject.Provider locationService) {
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
