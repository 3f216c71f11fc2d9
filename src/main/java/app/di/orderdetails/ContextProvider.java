package app.di.orderdetails;

import inject.Provider;

import android.content.Context;

/**
 * This class is separate from inject.ContextProvider. It wraps one and returns a new
 * AdapterContext on each call.
 */
public final class ContextProvider implements Provider {
    public final inject.ContextProvider contextProvider;

    public ContextProvider(inject.ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        return new AdapterContext((Context) this.contextProvider.instance);
    }
}
