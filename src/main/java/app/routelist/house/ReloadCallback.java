/*
 * On a refresh event from the route list manager, makes the same loadGroupInfo(true, true) call as
 * RefreshCallback, so both events reload alike.
 */
package app.routelist.house;

import app.routelist7.RouteListManager;

import com.evrevex.mobileagent.ui.feature.routelist.house_group_info.HouseGroupInfoPresenter;

public final class ReloadCallback implements RouteListManager.RefreshListener {

    public final HouseGroupInfoPresenter presenter;

    public ReloadCallback(HouseGroupInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onRefresh() {
        presenter.loadGroupInfo(true, true);
    }
}
