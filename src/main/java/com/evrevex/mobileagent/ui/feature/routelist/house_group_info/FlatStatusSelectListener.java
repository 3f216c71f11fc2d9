/*
 * Handles a pick in the flat status popup of the house group screen. It closes the popup and looks
 * up the first flat of the chosen house in the presenter's current group info. When the status has
 * changed, it shows progress and asks the route list interactor to save the new state. The save
 * result is handed to the presenter on the UI thread.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_group_info;

import android.view.View;
import android.widget.AdapterView;

import app.list.RouteStatusAdapter;

import com.evrevex.mobileagent.io.model.routelist.FlatStatus;
import com.evrevex.mobileagent.io.model.routelist.HouseGroupInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;

public final class FlatStatusSelectListener implements AdapterView.OnItemClickListener {
    public final RouteStatusAdapter statusAdapter;

    public final HouseGroupInfoFragment fragment;
    public final String houseId;

    public FlatStatusSelectListener(HouseGroupInfoFragment fragment, String houseId,
                                    RouteStatusAdapter statusAdapter) {
        this.fragment = fragment;
        this.houseId = houseId;
        this.statusAdapter = statusAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissed first, so the popup closes even when nothing is saved, for example when group
        // info is not loaded yet.
        fragment.popupWindow.dismiss();
        HouseGroupInfoPresenter presenter = fragment.presenter;
        FlatStatus status = statusAdapter.getItem(position);
        HouseGroupInfo houseGroupInfo = presenter.getGroupInfo();
        HouseInfo house;
        HouseInfo.Flat flatFirst;
        // A missing link leaves flatFirst null, and the click then only closes the popup. This
        // covers no group info, no house with this id, or a house without a first flat.
        if (houseGroupInfo != null && (house = houseGroupInfo.getHouse(houseId)) != null) {
            flatFirst = house.getFlatFirst();
        } else {
            flatFirst = null;
        }
        // Only a real status change is sent to the server
        if (flatFirst != null && flatFirst.getStatus() != status) {
            // Progress is turned on only on the path that sends a request, so when the status is
            // unchanged the view is left as it was.
            presenter.getViewState().setProgressVisible(true);
            String number = flatFirst.getNumber();
            String flatId = flatFirst.getId();
            Integer statusId = status.getId();
            // The continuation runs on the bolts UI thread executor, so onFlatStateSaved can touch
            // views. The null cancellation token means the request cannot be cancelled from here.
            presenter.getRouteListInteractor().setFlatState(houseId, number, flatId, statusId)
                    .continueWith(presenter::onFlatStateSaved, bolts.Task.UI_THREAD_EXECUTOR, null);
        }
    }
}
