package com.yandex.mapkit.map;

/**
 * Stand-in for Yandex MapKit's ClusterListener (MapKit is not served by Maven Central): told of each
 * cluster that a collection's clustering makes.
 */
public interface ClusterListener {
    void onClusterAdded(Cluster cluster);
}
