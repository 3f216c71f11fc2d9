package app.credit;

import android.content.Context;

import di.ContextProvider;
import di.Provider;

public final class ContextDataMapperFactory implements Provider {
    public final ContextProvider contextProvider;

    public ContextDataMapperFactory(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Builds a new StatusFormatter on every call, using the context held in the provider's
     * instance field.
     */
    @Override
    public final Object get() {
        Context context = (Context) contextProvider.instance;
        return new StatusFormatter(context);
    }
}
