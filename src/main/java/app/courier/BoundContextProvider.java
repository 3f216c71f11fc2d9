package app.courier;

import android.content.Context;

import V8.b_2;
import javax.inject.Provider;

public final class BoundContextProvider implements Provider {
    public final b_2 contextProvider;

    public BoundContextProvider(b_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // Each call wraps the Context from contextProvider.a in a new ContextHolder.
        return new ContextHolder((Context) this.contextProvider.a);
    }
}
