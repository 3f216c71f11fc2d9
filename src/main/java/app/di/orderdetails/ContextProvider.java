package app.di.orderdetails;

import javax.inject.Provider;

import android.content.Context;

/**
 * This class is separate from javax.inject.Provider. It wraps one and returns a new
 * AdapterContext on each call.
 */
public final class ContextProvider implements Provider {
    public final javax.inject.Provider contextProvider;

    public ContextProvider(javax.inject.Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        return new AdapterContext((Context) this.contextProvider.get());
    }
}
