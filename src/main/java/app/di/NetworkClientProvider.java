/*
 * Creates a new RestClient on every get call from the HTTP client, Gson, user context and error
 * handler, in that argument order.
 */
package app.di;

import com.evrevex.mobileagent.net.RestClient;
import com.google.gson.Gson;

import app.config2.ErrorHandler;
import app.config2.UserContext;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkClientProvider implements Provider {
    public final Provider<OkHttpClient> okHttpClientProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<UserContext> userContextProvider;
    public final Provider<ErrorHandler> errorHandlerProvider;

    public NetworkClientProvider(Provider<OkHttpClient> okHttpClientProvider, 
                                 Provider<Gson> gsonProvider, 
                                 Provider<UserContext> userContextProvider, 
                                 Provider<ErrorHandler> errorHandlerProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
        this.gsonProvider = gsonProvider;
        this.userContextProvider = userContextProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public final Object get() {
        // Each dependency is fetched from its provider on every call; whether the four are shared
        // between clients depends only on how those providers are scoped.
        return new RestClient(
            this.okHttpClientProvider.get(), 
            this.gsonProvider.get(), 
            this.userContextProvider.get(), 
            this.errorHandlerProvider.get()
        );
    }
}
