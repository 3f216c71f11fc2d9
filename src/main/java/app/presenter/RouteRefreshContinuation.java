/*
 * Bolts continuation that ignores the previous task's result and starts a house-card fetch through
 * the presenter's interactor, passing along the stored forceRefresh flag.
 */
package app.presenter;

import bolts.Continuation;
import bolts.Task;

import com.evrevex.mobileagent.ui.feature.routelist.RouteListPresenter;

public final class RouteRefreshContinuation implements Continuation {
    public final RouteListPresenter presenter;
    public final boolean forceRefresh;

    public RouteRefreshContinuation(RouteListPresenter presenter, boolean forceRefresh) {
        this.presenter = presenter;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final Object then(Task task) {
        // Whatever getHouseCards returns goes back to Bolts unchanged.
        return this.presenter.getInteractor().getHouseCards(this.forceRefresh, null, null);
    }
}
