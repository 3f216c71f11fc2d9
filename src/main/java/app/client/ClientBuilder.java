/*
 * Overrides a to build an x1_2 from the given context, looper, config and both callbacks, with the
 * fixed value 40; the options argument is not used.
 */
package app.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.clearcut.x1_2;

/**
 * Используемое значение api 40.
 */
public final class ClientBuilder extends q6.a_2.a_3 {
    @Override
    public q6.a_2.f_2 a(Context ctx, Looper looper, u6.d_2 config, Object options, q6.e_2.a_2 callback, q6.e_2.b_2 failed_callback) {
        return new x1_2(ctx, looper, 40, config, callback, failed_callback);
    }
}
