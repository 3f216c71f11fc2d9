package app.providers;

import V8.d_2;

public final class SingletonProvider
implements d_2 {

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
