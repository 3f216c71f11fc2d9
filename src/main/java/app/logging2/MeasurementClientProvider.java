package app.logging2;

import javax.inject.Provider;
import app.gms.ServiceApi;
import app.gms.ServiceClient;

import android.content.Context;

import com.google.android.gms.internal.measurement.Q7_2;
import com.google.android.gms.internal.measurement.U6_2;
import com.google.android.gms.internal.measurement.c7_2;
import com.google.android.gms.internal.measurement.v7_2;

/**
 * A Play-services client provider that the decompiler had merged into FileLogger (its get());
 * nothing calls it, and the library classes it names are not in the tree, so it stays out of the
 * build.
 */
public final class MeasurementClientProvider implements Provider {
    public final Context context;

    public MeasurementClientProvider(Context context) {
        this.context = context;
    }

    @Override
    public Object get() {
        // v7_2 is read before the client is created
        Object preload = v7_2.j;
        // Each call builds a new client.
        return new Q7_2(new c7_2(context, U6_2.a, ServiceApi.Options.NO_OPTIONS, ServiceClient.Settings.DEFAULT));
    }
}
