/*
 * One click listener class serves two route list map controls, chosen by type. Type 0 leaves the
 * screen through the fragment's router. Any other type checks the location permissions with
 * PermissionUtils.hasAnyPermissionGranted. If that check fails, it starts the fragment's
 * permission request. Otherwise it asks the presenter's location interactor for a location and
 * hands the finished task to onLocationFound on the UI thread.
 */
package routelist;

import android.os.Build;
import android.view.View;

import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapFragment;
import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapPresenter;
import com.evrevex.mobileagent.util.PermissionUtils;


public final class RouteListActionClickListener implements View.OnClickListener {
    public final RouteListMapFragment fragment;
    public final int type;

    public RouteListActionClickListener(RouteListMapFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                RouteListMapFragment.Companion companion = RouteListMapFragment.Companion;
                fragment.router.exit();
                break;
            }
            default: {
                RouteListMapFragment.Companion companion = RouteListMapFragment.Companion;
                companion.getClass();
                String[] permissions;
                // Up to Android 11 (API 30, VERSION_CODES.R) only fine location is listed; later
                // versions add coarse location, since users there may grant only approximate
                // location.
                permissions = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) ? new String[]{"android.permission.ACCESS_FINE_LOCATION"} : new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
                if (!PermissionUtils.hasAnyPermissionGranted(fragment.requireContext(), permissions)) {
                    String[] permissions2;
                    // The request asks for the same set of permissions that was just checked.
                    permissions2 = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) ? new String[]{"android.permission.ACCESS_FINE_LOCATION"} : new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
                    fragment.resultLauncher.launch(permissions2);
                } else {
                    final RouteListMapPresenter presenter = fragment.getPresenter();
                    // UI_THREAD_EXECUTOR runs the continuation on the main thread, and the null
                    // argument means no cancellation token. The lambda returns null because a
                    // continuation has to produce a value.
                    presenter.getLocationInteractor().getLocation().continueWith(task -> { presenter.onLocationFound(task); return null; }, bolts.Task.UI_THREAD_EXECUTOR, null);
                }
                break;
            }
        }
    }
}
