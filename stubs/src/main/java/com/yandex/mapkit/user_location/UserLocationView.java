package com.yandex.mapkit.user_location;

import com.yandex.mapkit.map.CircleMapObject;
import com.yandex.mapkit.map.PlacemarkMapObject;

/**
 * Stand-in for Yandex MapKit's UserLocationView (MapKit is not served by Maven Central): the user's
 * arrow, pin and accuracy circle, which the app styles.
 */
public class UserLocationView {
    private final PlacemarkMapObject arrow = new PlacemarkMapObject();
    private final PlacemarkMapObject pin = new PlacemarkMapObject();
    private final CircleMapObject accuracyCircle = new CircleMapObject();

    public PlacemarkMapObject getArrow() {
        return arrow;
    }

    public PlacemarkMapObject getPin() {
        return pin;
    }

    public CircleMapObject getAccuracyCircle() {
        return accuracyCircle;
    }
}
