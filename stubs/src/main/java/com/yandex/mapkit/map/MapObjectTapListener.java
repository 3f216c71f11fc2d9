package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

/**
 * Stand-in for Yandex MapKit's MapObjectTapListener (MapKit is not served by Maven Central): told of
 * a tap on a map object, with the tapped point; true ends the tap's handling.
 */
public interface MapObjectTapListener {
    boolean onMapObjectTap(MapObject mapObject, Point point);
}
