package com.yandex.mapkit.map;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Geometry;
import com.yandex.mapkit.geometry.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Yandex MapKit's Map (MapKit is not served by Maven Central): the camera position and
 * the map objects. Moves take effect at once (nothing is drawn); a camera that fits a box is worked
 * out in Web Mercator pixels (256 a tile) for the map view's size, azimuth and tilt left aside.
 * A tap on the view goes to the topmost cluster or visible placemark under it.
 */
public class Map {
    /** The tap's reach around an object's point, in pixels. */
    private static final float TAP_RADIUS = 24f;
    private static final float MAX_ZOOM = 21f;

    final MapWindow window;
    final List<ClusterizedPlacemarkCollection> collections = new ArrayList<>();
    private final MapObjectCollection mapObjects = new MapObjectCollection(this);
    private CameraPosition cameraPosition = new CameraPosition(new Point(0, 0), 0f, 0f, 0f);

    public interface CameraCallback {
        void onMoveFinished(boolean completed);
    }

    Map(MapWindow window) {
        this.window = window;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public MapObjectCollection getMapObjects() {
        return mapObjects;
    }

    public void move(CameraPosition position) {
        cameraPosition = position;
        for (ClusterizedPlacemarkCollection collection : collections) {
            collection.recluster();
        }
    }

    public void move(CameraPosition position, Animation animation, CameraCallback callback) {
        move(position);
        if (callback != null) {
            callback.onMoveFinished(true);
        }
    }

    /** The camera that shows the whole box, looking at its middle, azimuth and tilt 0. */
    public CameraPosition cameraPosition(Geometry geometry) {
        BoundingBox box = geometry.getBoundingBox();
        double x1 = worldX(box.getSouthWest().getLongitude(), 0);
        double x2 = worldX(box.getNorthEast().getLongitude(), 0);
        double y1 = worldY(box.getSouthWest().getLatitude(), 0);
        double y2 = worldY(box.getNorthEast().getLatitude(), 0);
        double zoomX = log2(Math.max(1, window.getWidth()) / Math.max(Math.abs(x2 - x1), 1e-9));
        double zoomY = log2(Math.max(1, window.getHeight()) / Math.max(Math.abs(y2 - y1), 1e-9));
        float zoom = (float) Math.max(0, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
        Point target = new Point(latitude((y1 + y2) / 2, 0), longitude((x1 + x2) / 2, 0));
        return new CameraPosition(target, zoom, 0f, 0f);
    }

    /** Hands a tap at a point of the view to the topmost object there; true when one took it. */
    boolean tap(ScreenPoint at) {
        float reach = TAP_RADIUS * window.getDensity();
        for (int c = collections.size() - 1; c >= 0; c--) {
            ClusterizedPlacemarkCollection collection = collections.get(c);
            for (int i = collection.clusters.size() - 1; i >= 0; i--) {
                Cluster cluster = collection.clusters.get(i);
                if (near(cluster.getAppearance().getGeometry(), at, reach)) {
                    for (ClusterTapListener listener : new ArrayList<>(cluster.tapListeners)) {
                        if (listener.onClusterTap(cluster)) {
                            return true;
                        }
                    }
                }
            }
            for (int i = collection.placemarks.size() - 1; i >= 0; i--) {
                PlacemarkMapObject placemark = collection.placemarks.get(i);
                if (placemark.isVisible() && near(placemark.getGeometry(), at, reach)) {
                    Point point = window.screenToWorld(at);
                    for (MapObjectTapListener listener : new ArrayList<>(placemark.tapListeners)) {
                        if (listener.onMapObjectTap(placemark, point)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private boolean near(Point point, ScreenPoint at, float reach) {
        ScreenPoint p = window.worldToScreen(point);
        return Math.hypot(p.getX() - at.getX(), p.getY() - at.getY()) <= reach;
    }

    static double worldX(double longitude, double zoom) {
        return (longitude + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    static double worldY(double latitude, double zoom) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    static double longitude(double worldX, double zoom) {
        return worldX / (256 * Math.pow(2, zoom)) * 360 - 180;
    }

    static double latitude(double worldY, double zoom) {
        double n = Math.PI * (1 - 2 * worldY / (256 * Math.pow(2, zoom)));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
