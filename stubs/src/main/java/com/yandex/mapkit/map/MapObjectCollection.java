package com.yandex.mapkit.map;

/**
 * Stand-in for Yandex MapKit's MapObjectCollection (MapKit is not served by Maven Central): the
 * map's objects; the app adds clustered placemark collections to it.
 */
public class MapObjectCollection extends MapObject {
    private final Map map;

    MapObjectCollection(Map map) {
        this.map = map;
    }

    public ClusterizedPlacemarkCollection addClusterizedPlacemarkCollection(ClusterListener listener) {
        ClusterizedPlacemarkCollection collection = new ClusterizedPlacemarkCollection(map, listener);
        map.collections.add(collection);
        return collection;
    }
}
