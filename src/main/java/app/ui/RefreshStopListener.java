/*
 * Pull-to-refresh listener that hides the spinner as soon as a refresh starts, without loading
 * anything.
 */
package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshStopListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SwipeRefreshLayout layout;

    public RefreshStopListener(SwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onRefresh() {
        layout.setRefreshing(false);
    }
}
