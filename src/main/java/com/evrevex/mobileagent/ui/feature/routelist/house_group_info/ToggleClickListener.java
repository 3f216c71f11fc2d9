/*
 * Calls presenter.finishBypass(false) on every click; unlike the section listeners, it checks no
 * isSectionAllowed gate first.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_group_info;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final HouseGroupInfoFragment fragment;

    public ToggleClickListener(HouseGroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.finishBypass(false);
    }
}
