package app.ui;

import android.content.Context;

import app.provider.ContextProvider;
import app.provider.Provider;

public final class ContextProviderFactory implements Provider {

    public final ContextProvider contextProvider;

    public ContextProviderFactory(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // Reads the provider's instance field directly; it must hold a Context.
        Context context = (Context) contextProvider.instance;
        // A new ScreenChain is built on each call.
        return new ScreenChain(context);
    }
}
