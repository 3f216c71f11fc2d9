package app.di;

import android.content.Context;

import app.crypto.keys.PlatformServices;
import app.crypto.keys.PushSdkWrapper;

public final class ServiceHubProvider implements V8.d_2 {
    public final V8.b_2 contextProvider;
    public final V8.d_2<PlatformServices> platformServicesProvider;

    public ServiceHubProvider(
            V8.b_2 contextProvider,
            V8.d_2 platformServicesProvider
    ) {
        this.contextProvider = contextProvider;
        this.platformServicesProvider = platformServicesProvider;
    }

    /**
     * Returns a new PushSdkWrapper per call, built on the context and whatever PlatformServices
     * its provider returns at that moment.
     */
    @Override
    public final Object get() {
        Context context = (Context) contextProvider.a;
        PlatformServices services = platformServicesProvider.get();
        return new PushSdkWrapper(context, services);
    }
}
