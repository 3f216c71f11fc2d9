/*
 * Turns platform location callbacks into LocationBatch objects for a LocationUpdatesListener.
 * Status, provider and flush callbacks are ignored.
 */
package app.location;


import kotlin.jvm.internal.Intrinsics;

import android.location.Location;
import android.os.Bundle;


import java.util.List;

public final class RouteLocationListener implements android.location.LocationListener {
    public final LocationUpdatesListener presenter;

    public RouteLocationListener(LocationUpdatesListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null location throws here, before anything reaches the presenter.
        Intrinsics.checkNotNullParameter(location, "location");
        // Each location travels alone in an immutable one-element list.
        presenter.accept(new LocationBatch(java.util.Collections.singletonList(location)));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onFlushComplete(int requestCode) {
    }

    @Override
    public void onLocationChanged(List locations) {
        // Three locations in the list produce three separate single-location batches, in list
        // order, not one batch of three. An empty list sends nothing.
        int size = locations.size();
        for (int i = 0; i < size; i++) {
            onLocationChanged((Location) locations.get(i));
        }
    }

}
