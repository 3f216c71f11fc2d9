/*
 * On every get call, builds a new SecurePreferences around the Context supplied by the wrapped
 * provider, which must yield a Context.
 */
package app.di.contextual;

import javax.inject.Provider;
import javax.inject.Provider;

import android.content.Context;

public final class ContextBoundProvider implements Provider {
    public final Provider contextProvider;

    public ContextBoundProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        return new SecurePreferences((Context) this.contextProvider.get());
    }
}
