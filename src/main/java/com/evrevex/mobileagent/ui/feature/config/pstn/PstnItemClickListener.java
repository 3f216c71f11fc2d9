/*
 * Routes taps on the PSTN screen's tariff, technology and options rows to the matching launch call
 * on the presenter's view state, passing the presenter's service type.
 */
package com.evrevex.mobileagent.ui.feature.config.pstn;

import android.view.View;

import com.evrevex.mobileagent.ui.widget.ItemView;

public final class PstnItemClickListener implements ItemView.ItemClickListener {
    public final PstnFragment fragment;

    public PstnItemClickListener(PstnFragment fragment) {
        this.fragment = fragment;
    }

    // Routes clicks on the tariff, technology and options rows
    @Override
    public final void onItemClick(View view) {
        PstnFragment fragment = this.fragment;
        int id = view.getId();
        // The ids are the ones PstnFragment.onCreateView looks up for the tariff, technology and
        // options rows; any other view is ignored.
        if (id == 2131297099) {
            PstnPresenter presenter = fragment.presenter;
            presenter.getViewState().launchTariffs(presenter.serviceType);
            return;
        }
        if (id == 2131297105) {
            PstnPresenter presenter = fragment.presenter;
            presenter.getViewState().launchTechnology(presenter.serviceType);
            return;
        }
        if (id == 2131296841) {
            PstnPresenter presenter = fragment.presenter;
            presenter.getViewState().launchOptions(presenter.serviceType);
        }
    }
}
