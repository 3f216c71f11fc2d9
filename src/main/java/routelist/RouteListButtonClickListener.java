/*
 * Click listener shared by two route list map buttons. Type 0 asks the presenter to show options
 * in SelectionMode.STATUS. Any other type calls the fragment's zoomBy with 1.0.
 */
package routelist;

import android.view.View;

import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapFragment;

public final class RouteListButtonClickListener implements View.OnClickListener {
    public final RouteListMapFragment fragment;
    public final int type;

    public RouteListButtonClickListener(RouteListMapFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 has its own case; every other value falls to default.
        switch (type) {
            case 0: {
                RouteListMapFragment.Companion companion = RouteListMapFragment.Companion;
                fragment.getPresenter().showOptions(SelectionMode.STATUS);
                break;
            }
            default: {
                RouteListMapFragment.Companion companion = RouteListMapFragment.Companion;
                fragment.zoomBy(1.0F);
                break;
            }
        }
    }
}
