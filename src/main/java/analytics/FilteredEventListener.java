/*
 * Receives SDK events and forwards only those whose name is in the owning AnalyticsEventFilter's
 * allowedEvents. It passes a one-entry bundle to that filter's callback with code 2.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import constants.AnalyticsConstants;
import a7.AnalyticsLogger;

import java.util.Objects;

import util.EventNameMapper;

public final class FilteredEventListener implements AppMeasurementSdk.a_2 {

    public final AnalyticsEventFilter filter;

    public FilteredEventListener(AnalyticsEventFilter filter) {
        Objects.requireNonNull(filter);
        this.filter = filter;
    }

    @Override
    public final void a(String source, String name, Bundle params, long timestampInMillis) {
        AnalyticsEventFilter analyticsEventFilter = this.filter;
        if (analyticsEventFilter.allowedEvents.contains(name)) {
            Bundle eventBundle = new Bundle();
            AnalyticsLogger analyticsLogger = HouseAdvertisingAdapter.events;
            String mappedName = EventNameMapper.mapName(name, AnalyticsConstants.eventNames, AnalyticsConstants.eventAliases);
            if (mappedName != null) {
                name = mappedName;
            }
            eventBundle.putString("events", name);
            analyticsEventFilter.eventLogger.dispatchEvent(2, eventBundle);
        }
    }
}
