/*
 * Routes clicks from address fields to an address search. Each of five view ids maps to one
 * SearchType. The fragment's presenter then asks its view state to launch that search, seeded with
 * the search interactor's current address. Clicks on any other view do nothing.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.services;

import android.view.View;

import search.SearchType;

public final class AddressTypeClickListener implements View.OnClickListener {
    public final ServicesRootFragment fragment;

    public AddressTypeClickListener(ServicesRootFragment servicesRootFragment) {
        this.fragment = servicesRootFragment;
    }

    @Override
    public final void onClick(View view) {
        ServicesRootFragment servicesRootFragment = this.fragment;
        ServicesRootPresenter servicesRootPresenter;
        // The presenter is read from the fragment on each click rather than cached, so the
        // listener uses whatever presenter the fragment holds at click time. Every case passes the
        // same stored address and differs only in the SearchType; for example, the last case asks
        // for STREET.
        switch (view.getId()) {
            case 2131296440:
                servicesRootPresenter = servicesRootFragment.presenter;
                servicesRootPresenter.getViewState().launchSearch(servicesRootPresenter.searchInteractor.address, SearchType.CITY);
                return;
            case 2131296609:
                servicesRootPresenter = servicesRootFragment.presenter;
                servicesRootPresenter.getViewState().launchSearch(servicesRootPresenter.searchInteractor.address, SearchType.FLAT);
                return;
            case 2131296652:
                servicesRootPresenter = servicesRootFragment.presenter;
                servicesRootPresenter.getViewState().launchSearch(servicesRootPresenter.searchInteractor.address, SearchType.HOUSE);
                return;
            case 2131296936:
                servicesRootPresenter = servicesRootFragment.presenter;
                servicesRootPresenter.getViewState().launchSearch(servicesRootPresenter.searchInteractor.address, SearchType.REGION);
                return;
            case 2131297067:
                servicesRootPresenter = servicesRootFragment.presenter;
                servicesRootPresenter.getViewState().launchSearch(servicesRootPresenter.searchInteractor.address, SearchType.STREET);
                return;
            default:
                return;
        }
    }
}
