/*
 * On class load, hands four Callables to v9.a_2.a and keeps the results for two of them as
 * configService and secondService. It forces class j_2 to initialize in between. Each Callable
 * returns a static instance kept in its own nested holder class. That instance is created only
 * when call() first runs, not when the Callable is made.
 */
package app.services4;

import r9.a_2;
import r9.b_2;
import r9.c_2;
import r9.i_2;
import r9.j_2;

import java.util.concurrent.Callable;

public final class LazyServices {
    public static final c9.j_2 configService;
    public static final c9.j_2 secondService;
    static {
        v9.a_2.a(new PrimaryCallable());
        configService = v9.a_2.a(new ConfigCallable());
        secondService = v9.a_2.a(new SecondCallable());
        // Reading the field initializes its class.
        int x = j_2.b;
        v9.a_2.a(new ThirdCallable());
    }

    public static final class PrimaryCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return PrimaryHolder.INSTANCE;
        }

        /**
         * Java initializes this holder on first access to INSTANCE, so every call() returns the
         * same i_2 object.
         */
        public static final class PrimaryHolder {
            public static final i_2 INSTANCE = new i_2();
        }
    }

    public static final class ConfigCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return ConfigHolder.INSTANCE;
        }

        public static final class ConfigHolder {
            public static final a_2 INSTANCE = new a_2();
        }
    }

    public static final class SecondCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return SecondHolder.INSTANCE;
        }

        public static final class SecondHolder {
            public static final b_2 INSTANCE = new b_2();
        }
    }

    public static final class ThirdCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return ThirdHolder.INSTANCE;
        }

        public static final class ThirdHolder {
            public static final c_2 INSTANCE = new c_2();
        }
    }
}
