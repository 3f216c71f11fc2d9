package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Only stops the refresh indicator and reloads nothing.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SwipeRefreshLayout layout;

    public RefreshListener(SwipeRefreshLayout view) {
        layout = view;
    }

    @Override
    public final void onRefresh() {
        layout.setRefreshing(false);
    }
}
