/*
 * Chooses the location source: LocationTracker when the alternative services are available and the
 * default ones are not, and FusedLocationSource otherwise.
 */
package app.di;

import android.content.Context;

import location.FusedLocationSource;
import javax.inject.Provider;
import javax.inject.Provider;
import app.location.LocationTracker;
import app.crypto.keys.PlatformServices;

public final class ServiceSelectorProvider implements Provider {
    public final Provider platformServicesProvider;
    public final Provider<PlatformServices> contextProvider;

    public ServiceSelectorProvider(Provider platformServicesProvider, Provider contextProvider) {
        this.contextProvider = contextProvider;
        this.platformServicesProvider = platformServicesProvider;
    }

    @Override
    public final Object get() {
        // The field named contextProvider yields the PlatformServices, and
        // platformServicesProvider yields the Context. Callers must therefore pass the Context
        // provider as the first constructor argument.
        PlatformServices platformServices = (PlatformServices) this.contextProvider.get();
        Context context = (Context) this.platformServicesProvider.get();
        
        // Example: when both kinds of service are available, the condition is false and the fused
        // source is used.
        if (platformServices.alternativeAvailable && !platformServices.defaultAvailable) {
            return new LocationTracker(context);
        } else {
            return new FusedLocationSource(context);
        }
    }
}
