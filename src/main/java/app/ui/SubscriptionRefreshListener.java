/*
 * Swipe-to-refresh listener that stops the spinner straight away; pulling the list reloads
 * nothing.
 */
package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SubscriptionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SwipeRefreshLayout refreshLayout;

    public SubscriptionRefreshListener(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(false);
    }
}
