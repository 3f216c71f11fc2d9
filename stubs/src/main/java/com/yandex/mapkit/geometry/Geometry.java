package com.yandex.mapkit.geometry;

/**
 * Stand-in for Yandex MapKit's Geometry (MapKit is not served by Maven Central): the one shape the
 * app hands the map, a bounding box.
 */
public class Geometry {
    private final BoundingBox boundingBox;

    private Geometry(BoundingBox boundingBox) {
        this.boundingBox = boundingBox;
    }

    public static Geometry fromBoundingBox(BoundingBox boundingBox) {
        return new Geometry(boundingBox);
    }

    public BoundingBox getBoundingBox() {
        return boundingBox;
    }
}
