package com.yandex.mapkit.geometry;

/**
 * Stand-in for Yandex MapKit's BoundingBoxHelper (MapKit is not served by Maven Central): the box of
 * a point, and the box that holds two boxes.
 */
public class BoundingBoxHelper {
    public static BoundingBox getBounds(Point point) {
        return new BoundingBox(point, point);
    }

    public static BoundingBox getBounds(BoundingBox first, BoundingBox second) {
        return new BoundingBox(
                new Point(Math.min(first.getSouthWest().getLatitude(), second.getSouthWest().getLatitude()),
                        Math.min(first.getSouthWest().getLongitude(), second.getSouthWest().getLongitude())),
                new Point(Math.max(first.getNorthEast().getLatitude(), second.getNorthEast().getLatitude()),
                        Math.max(first.getNorthEast().getLongitude(), second.getNorthEast().getLongitude())));
    }
}
