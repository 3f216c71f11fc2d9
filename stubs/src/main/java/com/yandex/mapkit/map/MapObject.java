package com.yandex.mapkit.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Yandex MapKit's MapObject (MapKit is not served by Maven Central): an object on the
 * map with the app's user data and its tap listeners.
 */
public class MapObject {
    private Object userData;
    private boolean visible = true;
    final List<MapObjectTapListener> tapListeners = new ArrayList<>();

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void addTapListener(MapObjectTapListener listener) {
        tapListeners.add(listener);
    }
}
