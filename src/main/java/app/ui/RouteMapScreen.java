/*
 * Navigation screen that opens the route-list map with a given filter, passing the filter and the
 * fragment's class name as fragment arguments.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.navigation.BaseScreen;
import app.presenter.RouteListFilter;

import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapFragment;

public final class RouteMapScreen extends BaseScreen  {

    public final RouteListFilter filter;

    public RouteMapScreen(RouteListFilter filter) {
        super(3);
        this.filter = filter;
    }

    @Override
    public Fragment createFragment() {
        RouteListFilter filter = this.filter;
        Fragment fragment = new RouteListMapFragment();
        Bundle args = new Bundle();
        // The filter is handed over under the "initial_filter" key.
        args.putParcelable("initial_filter", filter);
        args.putString("class_name", RouteListMapFragment.class.getName());
        fragment.setArguments(args);
        return fragment;
    }
}
