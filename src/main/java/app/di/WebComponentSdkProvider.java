/*
 * Creates the WebComponentSDK on each get() from a URL supplier and a logging callback that writes
 * through the injected HttpLogStore.
 */
package app.di;

import android.content.Context;

import app.logging.HttpLogStore;
import app.logging.HttpLoggingHolder;
import o3.HostConfig;

import ru.rt.webcomponent.WebComponentSDK;

public final class WebComponentSdkProvider implements javax.inject.Provider {
    public final javax.inject.Provider<HttpLogStore> httpLoggingStoreProvider;
    public final dagger.internal.InstanceFactory contextProvider;

    public WebComponentSdkProvider(
            dagger.internal.InstanceFactory contextProvider,
            javax.inject.Provider httpLoggingStoreProvider
    ) {
        this.contextProvider = contextProvider;
        this.httpLoggingStoreProvider = httpLoggingStoreProvider;
    }

    @Override
    public final Object get() {
        Context context = (Context) contextProvider.get();
        HttpLogStore httpLoggingStore = httpLoggingStoreProvider.get();
        // The URL lambda reads HostConfig.Server.url each time the SDK calls it, so a later host
        // change is seen. The suffix is appended with no separator, so a url without a trailing
        // slash joins the suffix onto its last segment. The method reference binds one
        // HttpLoggingHolder made now, and every log call goes to it.
        WebComponentSDK instance = WebComponentSDK.Companion.create(
                // The page is served by the back end that the host setting names.
                () -> HostConfig.Server.url + "web-component/",
                new HttpLoggingHolder(httpLoggingStore)::log
        );
        dagger.internal.Preconditions.checkNotNull(instance);
        return instance;
    }
}
