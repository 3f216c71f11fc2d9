package app.service.config;

import android.content.Context;

/**
 * Creates a new HouseAdvertisingAdapter on every get() call, using the context held by
 * contextProvider.
 */
public final class ContextBoundFactory implements javax.inject.Provider {
    public final V8.b_2 contextProvider;
    public ContextBoundFactory(V8.b_2 contextProvider) {
        this.contextProvider = contextProvider;
    }


    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.a;
        return new HouseAdvertisingAdapter(context);
    }
}
