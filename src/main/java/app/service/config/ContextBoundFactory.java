/*
 * Provider that, on every get call, reads the Context from the wrapped instance factory and
 * returns a new CommonServiceDataMapper built from it, so no two calls share a mapper.
 */
package app.service.config;

import android.content.Context;

public final class ContextBoundFactory implements javax.inject.Provider {
    public final dagger.internal.InstanceFactory contextProvider;
    public ContextBoundFactory(dagger.internal.InstanceFactory contextProvider) {
        this.contextProvider = contextProvider;
    }


    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        return new CommonServiceDataMapper(context);
    }
}
