/*
 * Provider that builds a new GsonModule on every get(), wrapping whatever Gson instance the
 * wrapped provider returns at that moment.
 */
package app.di2;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class GsonFactory implements Provider {
    public final Provider<Gson> gsonProvider;

    public GsonFactory(Provider<Gson> provider) {
        this.gsonProvider = provider;
    }

    @Override
    public final Object get() {
        Gson gson = this.gsonProvider.get();
        return new GsonModule(gson);
    }
}
