package app.courier;

import android.content.Context;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class BoundContextProvider implements Provider {
    public final InstanceFactory contextProvider;

    public BoundContextProvider(InstanceFactory contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // Each call wraps the Context from contextProvider.get() in a new ContextHolder.
        return new ContextHolder((Context) this.contextProvider.get());
    }
}
