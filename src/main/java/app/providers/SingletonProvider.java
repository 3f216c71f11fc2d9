package app.providers;

import javax.inject.Provider;

public final class SingletonProvider
implements Provider {

    public static final class InstanceHolder {
        /**
         * The holder class builds this instance once, on first use. get() still creates a new
         * mapper on every call.
         */
        public static final SingletonProvider instance = new SingletonProvider();
    }

    @Override
    public final Object get() {
        return new OrderOfflineMapper();
    }
}
