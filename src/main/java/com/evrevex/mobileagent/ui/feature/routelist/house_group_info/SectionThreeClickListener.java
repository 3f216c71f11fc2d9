/*
 * Forwards a click to presenter.resumeBypass(false), but only when the fragment reports section 3
 * as allowed; otherwise the click does nothing.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_group_info;

import android.view.View;

public final class SectionThreeClickListener implements View.OnClickListener {

    public final HouseGroupInfoFragment fragment;

    public SectionThreeClickListener(HouseGroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isSectionAllowed(3)) {
            return;
        }

        fragment.presenter.resumeBypass(false);
    }
}
