/*
 * A smooth scroller that, when scrolling vertically, lines its target row up with the top of the
 * list.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_stats;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class HouseStatsScroller extends LinearSmoothScroller {
    @Override
    public final int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    public HouseStatsScroller(Context context) {
        super(context);
    }
}
