/*
 * A route list refresh listener that reloads one presenter, chosen by kind.
 */
package app.order;

import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.FlatInfoPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoPresenter;

import app.routelist7.RouteListManager;

public final class PresenterRefreshAction implements RouteListManager.RefreshListener {

    public final int kind;
    public final BasePresenter presenter;

    public PresenterRefreshAction(BasePresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void onRefresh() {
        // Kind 0 reloads flats through loadFlats(true). Every other kind casts to
        // HouseInfoPresenter and calls loadHouseInfo(true, true), so the presenter type must match
        // the kind or the cast throws.
        switch (kind) {
            case 0:
                ((FlatInfoPresenter) presenter).loadFlats(true);
                break;
            default:
                ((HouseInfoPresenter) presenter).loadHouseInfo(true, true);
                break;
        }
    }
}
