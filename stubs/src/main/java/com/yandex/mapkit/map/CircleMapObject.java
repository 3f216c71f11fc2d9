package com.yandex.mapkit.map;

/**
 * Stand-in for Yandex MapKit's CircleMapObject (MapKit is not served by Maven Central): a circle's
 * fill colour.
 */
public class CircleMapObject extends MapObject {
    private int fillColor;

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }
}
