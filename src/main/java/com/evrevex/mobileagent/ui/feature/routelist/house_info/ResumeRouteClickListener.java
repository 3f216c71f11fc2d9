/*
 * Resumes the route on click, but only when fragment.confirmRouteAction(3) returns true; otherwise
 * the click does nothing. The presenter's resumeRoute receives false.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_info;

import android.view.View;

public final class ResumeRouteClickListener implements View.OnClickListener {

    public final HouseInfoFragment fragment;

    public ResumeRouteClickListener(HouseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        HouseInfoFragment fragment = this.fragment;
        if (!fragment.confirmRouteAction(3)) {
            return;
        }
        fragment.presenter.resumeRoute(false);
    }
}
