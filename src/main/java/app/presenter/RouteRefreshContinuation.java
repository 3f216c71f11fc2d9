package app.presenter;

import app.task2.g_2;
import app.task2.h;

import com.evrevex.mobileagent.ui.feature.routelist.RouteListPresenter;

public final class RouteRefreshContinuation implements g_2 {
    public final RouteListPresenter presenter;
    public final boolean forceRefresh;

    public RouteRefreshContinuation(RouteListPresenter presenter, boolean forceRefresh) {
        this.presenter = presenter;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final Object a(h task) {
        // The incoming task is ignored; the load runs with forceRefresh and null for both
        // remaining arguments.
        return this.presenter.interactor.loadRouteList(this.forceRefresh, null, null);
    }
}
