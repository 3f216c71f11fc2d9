package app.push;

import android.content.Context;

/**
 * An androidx.sqlite open-helper factory for databases in the no-backup directory, which the
 * decompiler had merged into PushContextProvider; nothing creates it, so it stays out of the build.
 */
public final class NoBackupOpenHelperFactory implements E0.c_2.c_3 {
    public final Context context;

    public NoBackupOpenHelperFactory(Context context2) {
        this.context = context2;
    }

    @Override
    public final E0.c_2 a(E0.c_2.b_2 configuration) {
        Context context2 = this.context;
        E0.c_2.a_2 callback = configuration.c;
        String str = configuration.b;
        // A null or empty database name is rejected before the helper is built.
        if (str == null || str.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        return new F0.g_2(context2, str, callback, true, true);
    }
}
