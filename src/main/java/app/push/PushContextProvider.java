package app.push;

import android.content.Context;

import c9.m_2;

import app.internal.AppHelper;

import java.security.SecureRandom;

import org.melvirex.sdk.storage.SharedPrefs;

import push.network.PushServiceController;

public final class PushContextProvider implements m_2, E0.c_2.c_3 {
    public final Context context;

    public PushContextProvider(Context context2) {
        this.context = context2;
    }

    @Override
    public final void f(p9.a_2.a_3 callback) {
        // A stored dpToken is reused unchanged. A new one is generated only when none is stored,
        // and this method does not save it.
        String string = SharedPrefs.getInstance(this.context).getString("dpToken");
        if (string == null) {
            // No stored token: build one from 14 random digits
            PushServiceController pushServiceController = PushServiceController.getInstance(this.context);
            StringBuilder builder = new StringBuilder(14);
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < 14; i++) {
                builder.append(random.nextInt(10));
            }
            // The result is "wdp" followed by 14 digits, for example wdp04819273650218. Leading
            // zeros are kept.
            string = AppHelper.concatBuilder("wdp", builder);
        }
        callback.c(string);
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
