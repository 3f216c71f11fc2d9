/*
 * Forwards a click to presenter.suspendBypass(false), but only when the fragment reports section 2
 * as allowed; otherwise the click is ignored.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_group_info;

import android.view.View;

public final class SectionTwoClickListener implements View.OnClickListener {

    public final HouseGroupInfoFragment fragment;

    public SectionTwoClickListener(HouseGroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isSectionAllowed(2)) {
            return;
        }

        fragment.presenter.suspendBypass(false);
    }
}
