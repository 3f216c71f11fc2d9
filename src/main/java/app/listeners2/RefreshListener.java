package app.listeners2;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards the RecyclerView callback onAnimationsFinished() to host.refresh() and does nothing else.
 */
public final class RefreshListener implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    public final ListRefresher host;

    public RefreshListener(ListRefresher listRefresher) {
        this.host = listRefresher;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemAnimatorFinishedListener
    public final void onAnimationsFinished() {
        host.refresh();
    }
}
