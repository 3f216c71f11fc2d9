package com.yandex.mapkit.map;

import android.view.View;

import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.geometry.Point;

/**
 * Stand-in for Yandex MapKit's MapWindow (MapKit is not served by Maven Central): the map shown in a
 * view, and the conversion between the view's pixels and the map's points for the camera (its
 * target in the view's middle).
 */
public class MapWindow {
    private final View view;
    private final Map map = new Map(this);

    public MapWindow(View view) {
        this.view = view;
    }

    public Map getMap() {
        return map;
    }

    public int getWidth() {
        return view.getWidth();
    }

    public int getHeight() {
        return view.getHeight();
    }

    float getDensity() {
        return view.getResources().getDisplayMetrics().density;
    }

    public ScreenPoint worldToScreen(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double zoom = camera.getZoom();
        double x = Map.worldX(point.getLongitude(), zoom) - Map.worldX(camera.getTarget().getLongitude(), zoom);
        double y = Map.worldY(point.getLatitude(), zoom) - Map.worldY(camera.getTarget().getLatitude(), zoom);
        return new ScreenPoint((float) (x + getWidth() / 2.0), (float) (y + getHeight() / 2.0));
    }

    public Point screenToWorld(ScreenPoint screenPoint) {
        CameraPosition camera = map.getCameraPosition();
        double zoom = camera.getZoom();
        double x = Map.worldX(camera.getTarget().getLongitude(), zoom) + screenPoint.getX() - getWidth() / 2.0;
        double y = Map.worldY(camera.getTarget().getLatitude(), zoom) + screenPoint.getY() - getHeight() / 2.0;
        return new Point(Map.latitude(y, zoom), Map.longitude(x, zoom));
    }

    /** Hands a tap on the view to the map's objects; true when one took it. */
    public boolean tap(ScreenPoint at) {
        return map.tap(at);
    }
}
