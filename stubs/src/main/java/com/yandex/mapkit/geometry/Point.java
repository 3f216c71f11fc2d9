package com.yandex.mapkit.geometry;

/**
 * Stand-in for Yandex MapKit's Point (MapKit is not served by Maven Central): a latitude and a
 * longitude in degrees.
 */
public class Point {
    private final double latitude;
    private final double longitude;

    public Point(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
