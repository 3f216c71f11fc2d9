/*
 * Click listener that, whatever position or view was clicked, asks the route list fragment's
 * presenter to handle action 2.
 */
package com.evrevex.mobileagent.ui.feature.routelist;

import app.ui2.ItemClickListener;

import android.view.View;

public final class RouteListRetryListener implements ItemClickListener {
    public final RouteListFragment fragment;

    public RouteListRetryListener(RouteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onItemClick(int position, View view) {
        this.fragment.getPresenter().onActionSelected(2);
    }
}
