package com.yandex.mapkit.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Yandex MapKit's Cluster (MapKit is not served by Maven Central): placemarks that lie
 * too close on the screen to show apart, shown as one appearance placemark at their middle.
 */
public class Cluster {
    private final List<PlacemarkMapObject> placemarks;
    private final PlacemarkMapObject appearance = new PlacemarkMapObject();
    final List<ClusterTapListener> tapListeners = new ArrayList<>();

    Cluster(List<PlacemarkMapObject> placemarks) {
        this.placemarks = placemarks;
    }

    public PlacemarkMapObject getAppearance() {
        return appearance;
    }

    public int getSize() {
        return placemarks.size();
    }

    public List<PlacemarkMapObject> getPlacemarks() {
        return placemarks;
    }

    public void addClusterTapListener(ClusterTapListener listener) {
        tapListeners.add(listener);
    }
}
