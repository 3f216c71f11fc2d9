/*
 * A route list clear listener that reloads the flat list of its presenter through loadFlats(true)
 * each time the list is cleared.
 */
package app.order;

import com.evrevex.mobileagent.ui.feature.routelist.flat_info.FlatInfoPresenter;

import app.routelist7.RouteListManager;

public final class FlatInfoRefreshAction implements RouteListManager.ClearListener {

    public final FlatInfoPresenter presenter;
    public FlatInfoRefreshAction(FlatInfoPresenter flatInfoPresenter) {
        this.presenter = flatInfoPresenter;
    }

    @Override
    public final void onCleared() {
        presenter.loadFlats(true);
    }
}
