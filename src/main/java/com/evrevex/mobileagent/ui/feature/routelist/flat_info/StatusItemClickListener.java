/*
 * Handles a pick in the flat status popup. It closes the popup, then asks the presenter's
 * interactor to save the chosen status when it differs from the current one.
 */
package com.evrevex.mobileagent.ui.feature.routelist.flat_info;

import bolts.Task;
import app.list.RouteStatusAdapter;

import android.view.View;
import android.widget.AdapterView;

import com.evrevex.mobileagent.io.model.routelist.FlatStatus;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;

public final class StatusItemClickListener implements AdapterView.OnItemClickListener {
    public final FlatInfoFragment fragment;
    public final RouteStatusAdapter statusAdapter;

    public StatusItemClickListener(FlatInfoFragment fragment, RouteStatusAdapter statusAdapter) {
        this.fragment = fragment;
        this.statusAdapter = statusAdapter;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        FlatInfoFragment flatInfoFragment = this.fragment;
        flatInfoFragment.popupWindow.dismiss();
        FlatInfoPresenter flatInfoPresenter = flatInfoFragment.presenter;
        FlatStatus item = this.statusAdapter.getItem(position);
        HouseInfo.Flat flat = flatInfoPresenter.flat;
        // Nothing is saved when no flat is loaded yet or when the pick is the current status,
        // compared by reference.
        if (flat != null && flat.getStatus() != item) {
            flatInfoPresenter.getViewState().showCommonLoading(true);
            // The result comes back on the UI thread to onFlatStateSaved, which hides the loading
            // shown just before and either reloads or reports the error.
            flatInfoPresenter.interactor.setFlatState(flatInfoPresenter.houseId, flatInfoPresenter.flatNumber, flatInfoPresenter.flat.getId(), item.getId()).continueWith(flatInfoPresenter::onFlatStateSaved, Task.UI_THREAD_EXECUTOR, null);
        }
    }
}
