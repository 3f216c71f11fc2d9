/*
 * Returns the single Analytics.INSTANCE on every get(), after checkNotNull makes a null instance
 * fail with NullPointerException instead of being injected.
 */
package app.di;

import app.navigation.Analytics;

public final class ResultRegistryProvider implements javax.inject.Provider {

    public static final class InstanceHolder {
        public static final ResultRegistryProvider instance = new ResultRegistryProvider();
    }

    @Override
    public final Object get() {
        Analytics instance = Analytics.INSTANCE;
        dagger.internal.Preconditions.checkNotNull(instance);
        return instance;
    }
}
