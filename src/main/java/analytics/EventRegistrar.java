/*
 * Keeps the callback that UnfilteredEventListener dispatches through, and on construction passes a
 * new listener bound to this object to the SDK's a method.
 */
package analytics;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import app.internal.TriggerRetryCallback;

public final class EventRegistrar {

    public final TriggerRetryCallback logger;

    public EventRegistrar(AppMeasurementSdk appMeasurementSdk, TriggerRetryCallback triggerRetryCallback) {
        this.logger = triggerRetryCallback;
        appMeasurementSdk.a(new UnfilteredEventListener(this));
    }
}
