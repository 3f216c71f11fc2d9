/*
 * Handles a pick from the flat-status popup. It closes the popup and looks up the flat by the
 * number captured at construction. If the chosen status differs from the flat's current one, it
 * turns on loading and sends the change through the presenter's route-list interactor. The result
 * is handled on the UI thread by a PresenterCallback.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_info;

import app.list.RouteStatusAdapter;

import houseinfo.PresenterCallback;

import bolts.Task;

import android.view.View;
import android.widget.AdapterView;

import com.evrevex.mobileagent.io.model.routelist.FlatStatus;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;

public final class FlatStatusClickListener implements AdapterView.OnItemClickListener {

    public final String flatNumber;
    public final RouteStatusAdapter adapter;
    public final HouseInfoFragment fragment;

    public FlatStatusClickListener(HouseInfoFragment fragment, String flatNumber, RouteStatusAdapter adapter) {
        this.fragment = fragment;
        this.flatNumber = flatNumber;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The popup is dismissed first, so it closes even when no change is sent.
        fragment.popupWindow.dismiss();
        HouseInfoPresenter presenter = fragment.presenter;
        FlatStatus status = adapter.getItem(position);
        String flatNumber = this.flatNumber;
        HouseInfo.Flat flat = null;
        if (presenter.house != null) {
            flat = presenter.house.getFlatByNumber(flatNumber);
        }
        // Nothing is sent, and loading stays off, when the house is not loaded, no flat has this
        // number, or the status picked equals the current one.
        if (flat != null && flat.getStatus() != status) {
            presenter.getViewState().setLoading(true);
            String flatId = flat.getId();
            Integer statusId = status.getId();
            presenter.routeListInteractor.setFlatState(
                    presenter.houseId, flatNumber, flatId, statusId
            ).continueWith(new PresenterCallback<>(presenter), Task.UI_THREAD_EXECUTOR);
        }
    }
}
