package com.yandex.mapkit.map;

/**
 * Stand-in for Yandex MapKit's ClusterTapListener (MapKit is not served by Maven Central): told of a
 * tap on a cluster; true ends the tap's handling.
 */
public interface ClusterTapListener {
    boolean onClusterTap(Cluster cluster);
}
