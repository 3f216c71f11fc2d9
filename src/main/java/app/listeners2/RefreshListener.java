package app.listeners2;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards the RecyclerView callback a() to host.refresh() and does nothing else.
 */
public final class RefreshListener implements RecyclerView.l_2.a_2 {
    public final ListRefresher host;

    public RefreshListener(ListRefresher listRefresher) {
        this.host = listRefresher;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.l_2.a_2
    public final void a() {
        host.refresh();
    }
}
