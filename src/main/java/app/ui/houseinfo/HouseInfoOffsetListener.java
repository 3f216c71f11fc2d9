/*
 * Keeps a HouseInfoFragment informed of its app bar's vertical offset and of whether the bar is
 * fully expanded.
 */
package app.ui.houseinfo;

import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFragment;
import com.google.android.material.appbar.AppBarLayout;

public final class HouseInfoOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final HouseInfoFragment fragment;

    public HouseInfoOffsetListener(HouseInfoFragment houseInfoFragment) {
        this.fragment = houseInfoFragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        HouseInfoFragment houseInfoFragment = this.fragment;
        houseInfoFragment.verticalOffset = i;
        // AppBarLayout reports 0 when fully expanded and negative values while collapsing, so an
        // offset of -12 marks the bar as not expanded.
        houseInfoFragment.setAppBarExpanded(i >= 0);
    }
}
