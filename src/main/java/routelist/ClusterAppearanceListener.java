/*
 * MapKit calls this when a placemark cluster appears on the route list map. It replaces the
 * cluster's icon with a TextImageProvider image that shows the cluster size on a fixed color. It
 * also sends taps on that cluster to the fragment's mapInputListener.
 */
package routelist;

import android.content.Context;

import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapFragment;
import com.evrevex.mobileagent.util.TextImageProvider;
import com.yandex.mapkit.map.Cluster;
import com.yandex.mapkit.map.ClusterListener;
import com.yandex.mapkit.map.PlacemarkMapObject;

import androidx.core.content.ContextCompat;

public final class ClusterAppearanceListener implements ClusterListener {
    public final RouteListMapFragment fragment;

    public ClusterAppearanceListener(RouteListMapFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClusterAdded(Cluster cluster) {
        PlacemarkMapObject placemark = cluster.getAppearance();
        // requireContext throws IllegalStateException if the fragment is not attached when a
        // cluster is added.
        Context context = this.fragment.requireContext();
        // Caps the label at three characters: 150 placemarks show "99+", 42 show "42".
        String clusterText = cluster.getSize() > 99 ? "99+" : String.valueOf(cluster.getSize());
        // цвет подложки значка кластера
        int clusterColor = ContextCompat.getColor(this.fragment.requireContext(), 2131099862);
        TextImageProvider textImageProvider = new TextImageProvider(context, clusterText, clusterColor);
        placemark.setIcon(textImageProvider);
        // Taps on this cluster go to the fragment's mapInputListener.
        cluster.addClusterTapListener(this.fragment.mapInputListener);
    }
}
