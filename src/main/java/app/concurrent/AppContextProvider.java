/*
 * Adapts a Dagger InstanceFactory into a Provider that wraps the supplied Context in an
 * AppContextHolder.
 */
package app.concurrent;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

import android.content.Context;

public final class AppContextProvider implements Provider {
    public final InstanceFactory contextProvider;

    public AppContextProvider(InstanceFactory contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // Builds a new holder on every call, and the cast throws if the factory yields something
        // other than a Context.
        return new AppContextHolder((Context) contextProvider.get());
    }
}
