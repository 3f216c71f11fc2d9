package com.yandex.mapkit.user_location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.MapWindow;

/**
 * Stand-in for Yandex MapKit's UserLocationLayer (MapKit is not served by Maven Central): once MapKit
 * starts, a visible layer shows the device's last known position (the platform LocationManager's)
 * and tells its listener; with no position or no permission it shows nothing.
 */
public class UserLocationLayer {
    private final Context context;
    private final MapWindow mapWindow;
    private boolean visible;
    private boolean headingModeActive;
    private UserLocationObjectListener listener;
    private UserLocationView view;

    public UserLocationLayer(Context context, MapWindow mapWindow) {
        this.context = context;
        this.mapWindow = mapWindow;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isHeadingModeActive() {
        return headingModeActive;
    }

    public void setHeadingModeActive(boolean headingModeActive) {
        this.headingModeActive = headingModeActive;
    }

    public void setObjectListener(UserLocationObjectListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (!visible || listener == null || view != null) {
            return;
        }
        Location location;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            location = null;
        }
        if (location != null) {
            view = new UserLocationView();
            view.getPin().setGeometry(new Point(location.getLatitude(), location.getLongitude()));
            view.getArrow().setGeometry(view.getPin().getGeometry());
            listener.onObjectAdded(view);
        }
    }
}
