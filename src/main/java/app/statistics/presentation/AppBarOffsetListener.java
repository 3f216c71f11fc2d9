/*
 * Turns app bar scroll offsets into the statistics fragment's swipe switch, enabling swipe only
 * while the offset is zero or above, which the app bar reports when fully expanded.
 */
package app.statistics.presentation;

import com.evrevex.mobileagent.ui.feature.statistics.StatisticsFragment;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final StatisticsFragment fragment;

    public AppBarOffsetListener(final StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
        fragment.setSwipeEnabled(verticalOffset >= 0);
    }

}
