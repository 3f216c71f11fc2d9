package app.delivery.period;

import android.content.Context;

/**
 * Provider that hands out a new ContextHolder on each get(); no instance is cached between calls.
 */
public final class DeliveryPeriodDataMapperFactory implements javax.inject.Provider {
    public final V8.b_2 contextProvider;

    public DeliveryPeriodDataMapperFactory(V8.b_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // The cast assumes contextProvider.a holds an android Context. Any other type fails here
        // with ClassCastException.
        Context context = (Context) contextProvider.a;
        return new ContextHolder(context);
    }
}
