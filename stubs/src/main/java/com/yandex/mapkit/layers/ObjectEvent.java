package com.yandex.mapkit.layers;

/**
 * Stand-in for Yandex MapKit's ObjectEvent (MapKit is not served by Maven Central): a change of a
 * layer's object; the stand-in's user location never changes after it is added.
 */
public class ObjectEvent {
}
