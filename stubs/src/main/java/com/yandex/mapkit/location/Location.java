package com.yandex.mapkit.location;

import com.yandex.mapkit.geometry.Point;

/**
 * Stand-in for Yandex MapKit's Location (MapKit is not served by Maven Central): a fix's position.
 */
public class Location {
    private final Point position;

    public Location(Point position) {
        this.position = position;
    }

    public Point getPosition() {
        return position;
    }
}
