package com.yandex.mapkit.map;

import com.yandex.mapkit.ScreenPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Yandex MapKit's ClusterizedPlacemarkCollection (MapKit is not served by Maven
 * Central): placemarks that, once clustered, are grouped below the minimum zoom when they lie within
 * the cluster radius (pixels) of a group's first placemark; each group of two or more becomes a
 * Cluster handed to the listener. A camera move groups them again.
 */
public class ClusterizedPlacemarkCollection extends MapObject {
    private final Map map;
    private final ClusterListener listener;
    final List<PlacemarkMapObject> placemarks = new ArrayList<>();
    final List<Cluster> clusters = new ArrayList<>();
    private double clusterRadius = -1;
    private int minZoom;

    ClusterizedPlacemarkCollection(Map map, ClusterListener listener) {
        this.map = map;
        this.listener = listener;
    }

    public PlacemarkMapObject addPlacemark() {
        PlacemarkMapObject placemark = new PlacemarkMapObject();
        placemarks.add(placemark);
        return placemark;
    }

    public void clear() {
        placemarks.clear();
        clusters.clear();
        clusterRadius = -1;
    }

    public void clusterPlacemarks(double clusterRadius, int minZoom) {
        this.clusterRadius = clusterRadius;
        this.minZoom = minZoom;
        recluster();
    }

    void recluster() {
        clusters.clear();
        for (PlacemarkMapObject placemark : placemarks) {
            placemark.setVisible(true);
        }
        if (clusterRadius < 0 || map.getCameraPosition().getZoom() >= minZoom) {
            return;
        }
        List<List<PlacemarkMapObject>> groups = new ArrayList<>();
        List<ScreenPoint> firsts = new ArrayList<>();
        for (PlacemarkMapObject placemark : placemarks) {
            ScreenPoint at = map.window.worldToScreen(placemark.getGeometry());
            int found = -1;
            for (int i = 0; i < firsts.size() && found < 0; i++) {
                if (Math.hypot(at.getX() - firsts.get(i).getX(), at.getY() - firsts.get(i).getY()) <= clusterRadius) {
                    found = i;
                }
            }
            if (found < 0) {
                firsts.add(at);
                groups.add(new ArrayList<>());
                found = groups.size() - 1;
            }
            groups.get(found).add(placemark);
        }
        for (List<PlacemarkMapObject> group : groups) {
            if (group.size() < 2) {
                continue;
            }
            double latitude = 0;
            double longitude = 0;
            for (PlacemarkMapObject placemark : group) {
                placemark.setVisible(false);
                latitude += placemark.getGeometry().getLatitude() / group.size();
                longitude += placemark.getGeometry().getLongitude() / group.size();
            }
            Cluster cluster = new Cluster(group);
            cluster.getAppearance().setGeometry(new com.yandex.mapkit.geometry.Point(latitude, longitude));
            clusters.add(cluster);
            listener.onClusterAdded(cluster);
        }
    }
}
