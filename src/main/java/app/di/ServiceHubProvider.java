/*
 * Builds a new PushSdkWrapper on each get() from the injected Context and PlatformServices; both
 * providers are read on every call, so the wrapper gets whatever instances they return then.
 */
package app.di;

import android.content.Context;

import javax.inject.Provider;

import app.crypto.keys.PlatformServices;
import app.crypto.keys.PushSdkWrapper;

public final class ServiceHubProvider implements Provider {
    public final Provider contextProvider;
    public final Provider<PlatformServices> platformServicesProvider;

    public ServiceHubProvider(
            Provider contextProvider,
            Provider platformServicesProvider
    ) {
        this.contextProvider = contextProvider;
        this.platformServicesProvider = platformServicesProvider;
    }

    @Override
    public final Object get() {
        // A non-Context value from contextProvider fails this cast with ClassCastException.
        Context context = (Context) contextProvider.get();
        PlatformServices services = platformServicesProvider.get();
        return new PushSdkWrapper(context, services);
    }
}
