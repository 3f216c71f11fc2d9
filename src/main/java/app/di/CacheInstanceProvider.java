package app.di;

public final class CacheInstanceProvider implements javax.inject.Provider {

    /**
     * The holder class defers creating the shared instance until it is first accessed.
     */
    public static final class InstanceHolder {
        public static final CacheInstanceProvider instance = new CacheInstanceProvider();
    }

    @Override
    public final Object get() {
        W8.c_2 instance = W8.c_2.b();
        dagger.internal.Preconditions.checkNotNull(instance);
        return instance;
    }
}
