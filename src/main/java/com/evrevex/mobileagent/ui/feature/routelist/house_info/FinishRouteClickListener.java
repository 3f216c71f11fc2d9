/*
 * Ends the route on click by calling the presenter's finishRoute with false, with no
 * confirmRouteAction check first.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_info;

import android.view.View;

public final class FinishRouteClickListener implements View.OnClickListener {

    public final HouseInfoFragment fragment;

    public FinishRouteClickListener(HouseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.presenter.finishRoute(false);
    }
}
