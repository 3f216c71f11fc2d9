/*
 * Handles a tap on a map cluster by collecting the positions of all its placemarks, computing the
 * box that encloses them and asking the fragment to zoom to it.
 */
package app.delivery.pickup;

import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.PickupPointsMapFragment;
import com.evrevex.mobileagent.util.GeoUtils;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.map.Cluster;
import com.yandex.mapkit.map.ClusterTapListener;
import com.yandex.mapkit.map.PlacemarkMapObject;

import java.util.ArrayList;

public final class ClusterTapHandler implements ClusterTapListener {
    public final PickupPointsMapFragment mapFragment;

    public ClusterTapHandler(PickupPointsMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public boolean onClusterTap(Cluster cluster) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cluster, "cluster");
        cluster.getSize();
        Iterable<PlacemarkMapObject> placemarks = cluster.getPlacemarks();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(placemarks, "getPlacemarks(...)");
        Iterable<PlacemarkMapObject> iterable = placemarks;
        // Presizes the list to the placemark count when the iterable is a Collection, and to 10
        // otherwise.
        ArrayList list = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (final PlacemarkMapObject item : iterable) {
            list.add(item.getGeometry());
        }
        // The box spans every placemark point, so zooming to it brings the whole cluster into
        // view.
        BoundingBox boundingBox = GeoUtils.boundingBoxOf(list);
        mapFragment.zoomToBounds(boundingBox);
        // Returning true tells the map the tap is consumed.
        return true;
    }
}
