/*
 * Mirrors the app bar's scroll position into the fragment on each offset change.
 */
package app.routelist.house;

import com.evrevex.mobileagent.ui.feature.routelist.house_group_info.HouseGroupInfoFragment;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final HouseGroupInfoFragment fragment;

    public AppBarOffsetListener(HouseGroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
        this.fragment.appBarOffset = verticalOffset;
        // The offset is 0 when the bar is fully expanded and negative while it collapses, so any
        // upward scroll marks the bar as not expanded.
        this.fragment.setAppBarExpanded(verticalOffset >= 0);
    }
}
