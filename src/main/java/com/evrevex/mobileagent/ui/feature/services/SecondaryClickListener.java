/*
 * Clears the application's active seller when the seller row's secondary control is tapped, then
 * has the presenter react so the screen reflects the change.
 */
package com.evrevex.mobileagent.ui.feature.services;

import android.view.View;

public final class SecondaryClickListener implements View.OnClickListener {

    public final ServicesRootFragment fragment;

    public SecondaryClickListener(ServicesRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ServicesRootPresenter presenter = fragment.presenter;
        presenter.application.setActiveSeller(null);
        presenter.onApplicationChanged();
    }
}
