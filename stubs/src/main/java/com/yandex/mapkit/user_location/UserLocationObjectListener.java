package com.yandex.mapkit.user_location;

import com.yandex.mapkit.layers.ObjectEvent;

/**
 * Stand-in for Yandex MapKit's UserLocationObjectListener (MapKit is not served by Maven Central):
 * told when the user's position is shown on the map.
 */
public interface UserLocationObjectListener {
    void onObjectAdded(UserLocationView view);

    void onObjectRemoved(UserLocationView view);

    void onObjectUpdated(UserLocationView view, ObjectEvent event);
}
