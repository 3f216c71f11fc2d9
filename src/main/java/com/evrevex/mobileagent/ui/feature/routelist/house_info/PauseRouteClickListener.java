/*
 * Suspends the route on click, but only when fragment.confirmRouteAction(2) returns true;
 * otherwise the click does nothing. The presenter's suspendRoute receives false.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_info;

import android.view.View;

public final class PauseRouteClickListener implements View.OnClickListener {

    public final HouseInfoFragment fragment;

    public PauseRouteClickListener(HouseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        HouseInfoFragment fragment = this.fragment;
        if (!fragment.confirmRouteAction(2)) {
            return;
        }
        fragment.presenter.suspendRoute(false);
    }
}
