/*
 * Hands out EventBus.getDefault() on each get(), so every injection point shares the library's one
 * default bus; InstanceHolder keeps a single provider object.
 */
package app.di;

public final class CacheInstanceProvider implements javax.inject.Provider {

    public static final class InstanceHolder {
        public static final CacheInstanceProvider instance = new CacheInstanceProvider();
    }

    @Override
    public final Object get() {
        org.greenrobot.eventbus.EventBus instance = org.greenrobot.eventbus.EventBus.getDefault();
        dagger.internal.Preconditions.checkNotNull(instance);
        return instance;
    }
}
