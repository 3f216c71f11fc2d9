/*
 * Any click on the item, whatever view it reports, makes the fragment's view state open the fixed
 * services screen; no presenter data is read.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.services;

import android.view.View;

import com.evrevex.mobileagent.ui.widget.ItemView;

public final class RefreshItemClickListener implements ItemView.ItemClickListener {
    public final ServicesRootFragment fragment;

    public RefreshItemClickListener(ServicesRootFragment servicesRootFragment) {
        this.fragment = servicesRootFragment;
    }

    @Override
    public final void onItemClick(View view) {
        this.fragment.presenter.getViewState().launchFixedServices();
    }
}
