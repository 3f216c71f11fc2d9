/*
 * Forwards SDK events to the EventRegistrar's callback with code 3, carrying the name, the
 * timestamp and the original params in one bundle.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.Objects;

public final class UnfilteredEventListener implements AppMeasurementSdk.a_2 {

    public final EventRegistrar registrar;

    public UnfilteredEventListener(EventRegistrar eventRegistrar) {
        Objects.requireNonNull(eventRegistrar);
        this.registrar = eventRegistrar;
    }

    @Override
    public final void a(String source, String name, Bundle params, long timestampInMillis) {
        // Events with a null source are dropped, and so are names already in
        // HouseAdvertisingAdapter.events, which keeps those names out of this path.
        if (source != null) {
            if (!HouseAdvertisingAdapter.events.contains(name)) {
                Bundle eventBundle = new Bundle();
                eventBundle.putString("name", name);
                eventBundle.putLong("timestampInMillis", timestampInMillis);
                eventBundle.putBundle("params", params);
                registrar.logger.dispatchEvent(3, eventBundle);
            }
        }
    }
}
