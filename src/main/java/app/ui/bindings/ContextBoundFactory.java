/*
 * Dagger provider that builds a new MonthYearFormatter from the Context held by its instance
 * factory on every get call.
 */
package app.ui.bindings;

import android.content.Context;

public final class ContextBoundFactory implements javax.inject.Provider {
    public final dagger.internal.InstanceFactory contextProvider;

    public ContextBoundFactory(dagger.internal.InstanceFactory contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        return new MonthYearFormatter((Context) this.contextProvider.get());
    }
}
