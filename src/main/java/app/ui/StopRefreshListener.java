/*
 * Refresh listener that ends the swipe-refresh indicator as soon as a refresh is triggered, so the
 * gesture reloads nothing.
 */
package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class StopRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SwipeRefreshLayout layout;

    public StopRefreshListener(SwipeRefreshLayout swipeRefreshLayout) {
        this.layout = swipeRefreshLayout;
    }

    @Override
    public final void onRefresh() {
        this.layout.setRefreshing(false);
    }
}
