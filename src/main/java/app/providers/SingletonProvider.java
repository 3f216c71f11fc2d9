package app.providers;

import javax.inject.Provider;

public final class SingletonProvider
implements Provider {

    public static final class InstanceHolder {
        /**
         * The holder class builds this instance once, on first use. get() hands out the one
         * mapper object.
         */
        public static final SingletonProvider instance = new SingletonProvider();
    }

    @Override
    public final Object get() {
        return OrderOfflineMapper.INSTANCE;
    }
}
