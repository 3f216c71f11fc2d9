/*
 * Holds the set of event names that FilteredEventListener lets through and the callback it
 * forwards them to. The constructor passes that listener, bound to this object, to the SDK.
 */
package analytics;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;

import app.internal.TriggerRetryCallback;

public final class AnalyticsEventFilter {

    public final HashSet allowedEvents;
    public final TriggerRetryCallback eventLogger;

    public AnalyticsEventFilter(AppMeasurementSdk appMeasurementSdk, TriggerRetryCallback triggerRetryCallback) {
        this.eventLogger = triggerRetryCallback;
        appMeasurementSdk.a(new FilteredEventListener(this));
        this.allowedEvents = new HashSet();
    }
}
