package com.yandex.mapkit.map;

/**
 * Stand-in for Yandex MapKit's IconStyle (MapKit is not served by Maven Central): whether an icon
 * lies flat on the map.
 */
public class IconStyle {
    private Boolean flat;

    public IconStyle setFlat(Boolean flat) {
        this.flat = flat;
        return this;
    }

    public Boolean getFlat() {
        return flat;
    }
}
