/*
 * Dispatches clicks from three items of the services screen by view id. One opens the
 * search-method picker, one opens editing of the search value with the current method, and one
 * launches a REGION address search from the stored address. Other ids are ignored.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.services;

import android.view.View;

import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.evrevex.mobileagent.util.CollectionUtils;

import app.application.logic.SearchPresenter2;
import search.SearchType;
import app.mvno.services.ServicesRootView;

public final class ServicesItemClickListener implements ItemView.ItemClickListener {
    public final ServicesRootFragment fragment;

    public ServicesItemClickListener(ServicesRootFragment servicesRootFragment) {
        this.fragment = servicesRootFragment;
    }

    @Override
    public final void onItemClick(View view) {
        ServicesRootFragment servicesRootFragment = this.fragment;
        switch (view.getId()) {
            case 2131296986:
                ServicesRootPresenter servicesRootPresenter = servicesRootFragment.presenter;
                // Without any search method items the click does nothing, so no empty picker is
                // shown.
                if (CollectionUtils.isNotEmpty(servicesRootPresenter.searchMethodItems)) {
                    servicesRootPresenter.getViewState().showSearchMethodPicker(servicesRootPresenter.searchMethodItems);
                    return;
                }
                return;
            case 2131296993:
                ServicesRootPresenter servicesRootPresenter2 = servicesRootFragment.presenter;
                SearchPresenter2 searchPresenter2 = servicesRootPresenter2.searchInteractor;
                // Value and method are read at click time, so the editor opens with whatever the
                // shared search interactor currently holds.
                String str = searchPresenter2.searchValue;
                ClientSearchMethod clientSearchMethod = searchPresenter2.searchMethod;
                ServicesRootView viewState = servicesRootPresenter2.getViewState();
                viewState.launchSearchValueEdit(str, clientSearchMethod);
                return;
            case 2131296936:
                ServicesRootPresenter servicesRootPresenter3 = servicesRootFragment.presenter;
                // The same view id also launches a REGION search in AddressTypeClickListener, so
                // both listeners treat that view alike.
                servicesRootPresenter3.getViewState().launchSearch(servicesRootPresenter3.searchInteractor.address, SearchType.REGION);
                return;
            default:
                return;
        }
    }
}
