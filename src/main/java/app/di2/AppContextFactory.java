package app.di2;

import android.content.Context;

import inject.ContextProvider;
import inject.Provider;

/**
 * Creates a new module on every get(), wrapping the context field of the provider it was given.
 */
public final class AppContextFactory implements Provider {
    public final ContextProvider contextProvider;

    public AppContextFactory(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context2 = (Context) this.contextProvider.context;
        return new AppContextModule(context2);
    }
}
