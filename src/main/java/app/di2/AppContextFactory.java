package app.di2;

import android.content.Context;

import javax.inject.Provider;

/**
 * Creates a new module on every get(), wrapping the context that the given provider returns.
 */
public final class AppContextFactory implements Provider {
    public final Provider contextProvider;

    public AppContextFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context2 = (Context) this.contextProvider.get();
        return new AppContextModule(context2);
    }
}
