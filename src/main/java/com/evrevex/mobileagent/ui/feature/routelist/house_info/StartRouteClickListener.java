/*
 * Starts the route on click, but only when fragment.confirmRouteAction(0) returns true; otherwise
 * the click does nothing. The presenter's startRoute receives false.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_info;

import android.view.View;

public final class StartRouteClickListener implements View.OnClickListener {

    public final HouseInfoFragment fragment;

    public StartRouteClickListener(HouseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        HouseInfoFragment fragment = this.fragment;
        if (!fragment.confirmRouteAction(0)) {
            return;
        }
        fragment.presenter.startRoute(false);
    }
}
