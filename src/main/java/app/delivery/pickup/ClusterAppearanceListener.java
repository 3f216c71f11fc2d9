/*
 * Styles each map cluster as it appears. The icon becomes a text image showing the cluster's size
 * in a fixed color resource, and the fragment's map listener is attached so taps on the cluster
 * reach it. It reads the fragment's context through requireContext, so it must only fire while the
 * fragment is attached.
 */
package app.delivery.pickup;

import android.content.Context;

import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.PickupPointsMapFragment;
import com.evrevex.mobileagent.util.TextImageProvider;
import com.yandex.mapkit.map.Cluster;
import com.yandex.mapkit.map.ClusterListener;
import com.yandex.mapkit.map.PlacemarkMapObject;

public final class ClusterAppearanceListener implements ClusterListener {

    public final PickupPointsMapFragment mapFragment;

    public ClusterAppearanceListener(PickupPointsMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void onClusterAdded(Cluster cluster) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cluster, "cluster");
        PlacemarkMapObject appearance = cluster.getAppearance();

        PickupPointsMapFragment mapFragment = this.mapFragment;
        Context context = mapFragment.requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        // Caps the label at three characters, so 42 placemarks show "42" and 150 show "99+".
        String valueOf = cluster.getSize() > 99 ? "99+" : String.valueOf(cluster.getSize());
        int color = androidx.core.content.ContextCompat.getColor(mapFragment.requireContext(), 2131099862);

        TextImageProvider textImageProvider = new TextImageProvider(context, valueOf, color);
        appearance.setIcon(textImageProvider);


        cluster.addClusterTapListener(mapFragment.mapListener);
    }

}
