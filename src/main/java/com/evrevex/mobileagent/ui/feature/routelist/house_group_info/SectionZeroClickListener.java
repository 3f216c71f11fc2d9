/*
 * Forwards a click to presenter.startHouseBypass(false), but only when the fragment reports
 * section 0 as allowed; otherwise the click does nothing.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_group_info;

import android.view.View;

public final class SectionZeroClickListener implements View.OnClickListener {

    public final HouseGroupInfoFragment fragment;

    public SectionZeroClickListener(HouseGroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isSectionAllowed(0)) {
            return;
        }

        fragment.presenter.startHouseBypass(false);
    }
}
