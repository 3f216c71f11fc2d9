/*
 * When the route list manager reports changed data, asks the presenter to reload group info
 * through loadGroupInfo(true, true).
 */
package app.routelist.house;

import app.routelist7.RouteListManager;

import com.evrevex.mobileagent.ui.feature.routelist.house_group_info.HouseGroupInfoPresenter;

public final class RefreshCallback implements RouteListManager.DataListener {
    public final HouseGroupInfoPresenter presenter;

    public RefreshCallback(HouseGroupInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDataChanged() {
        this.presenter.loadGroupInfo(true, true);
    }
}
