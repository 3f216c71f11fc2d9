/*
 * Zooms the route list map to fit a tapped cluster. It collects the geometry of each placemark in
 * the cluster, and GeoUtils.boundingBoxOf turns that list into one enclosing box. The fragment's
 * zoomToBox then receives the box.
 */
package routelist;

import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapFragment;
import com.evrevex.mobileagent.util.GeoUtils;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.map.Cluster;
import com.yandex.mapkit.map.ClusterTapListener;
import com.yandex.mapkit.map.PlacemarkMapObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ClusterTapHandler implements ClusterTapListener {
    public final RouteListMapFragment fragment;

    public ClusterTapHandler(RouteListMapFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onClusterTap(Cluster cluster) {
        RouteListMapFragment.Companion companion = RouteListMapFragment.Companion;
        cluster.getSize();
        List<PlacemarkMapObject> placemarks = cluster.getPlacemarks();
        Iterable placemarkIterable = placemarks;
        // For a List, collectionSizeOrDefault returns its size, so the list starts with one slot
        // per placemark.
        Collection geometries = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(placemarkIterable, 10));
        Iterator iterator = placemarkIterable.iterator();
        while(iterator.hasNext()) {
            Object item = iterator.next();
            PlacemarkMapObject placemark = (PlacemarkMapObject) item;
            geometries.add(placemark.getGeometry());
        }
        // geometries was created as an ArrayList, so this cast holds.
        BoundingBox box = GeoUtils.boundingBoxOf((ArrayList) geometries);
        this.fragment.zoomToBox(box);
        // Returning true tells MapKit that the tap has been handled.
        return true;
    }
}
