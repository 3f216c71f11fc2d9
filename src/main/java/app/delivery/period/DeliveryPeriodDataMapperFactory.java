package app.delivery.period;

import android.content.Context;

/**
 * Provider that hands out a new ContextHolder on each get(); no instance is cached between calls.
 */
public final class DeliveryPeriodDataMapperFactory implements javax.inject.Provider {
    public final dagger.internal.InstanceFactory contextProvider;

    public DeliveryPeriodDataMapperFactory(dagger.internal.InstanceFactory contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // The cast assumes contextProvider.get() holds an android Context. Any other type fails here
        // with ClassCastException.
        Context context = (Context) contextProvider.get();
        return new ContextHolder(context);
    }
}
