/*
 * Supplies a new StatusFormatter on each get call, built from whatever Context the wrapped
 * provider returns at that moment.
 */
package app.credit;

import android.content.Context;

import javax.inject.Provider;
import javax.inject.Provider;

public final class ContextDataMapperFactory implements Provider {
    public final Provider contextProvider;

    public ContextDataMapperFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // The cast expects an android Context; any other type fails here with ClassCastException.
        Context context = (Context) contextProvider.get();
        return new StatusFormatter(context);
    }
}
