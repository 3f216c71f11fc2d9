/*
 * Routes clicks on InternetFragment's three rows to the matching launch command, sent through the
 * presenter's view state with the presenter's service type. Views with any other id are ignored.
 */
package com.evrevex.mobileagent.ui.feature.config.internet;

import android.view.View;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.widget.ItemView;

public final class ItemClickListener implements ItemView.ItemClickListener {

    public final InternetFragment fragment;

    public ItemClickListener(InternetFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onItemClick(View view) {
        InternetFragment fragment = this.fragment;
        switch (view.getId()) {
            case R.id.tariff_view: {
                // The fragment's presenter must already be bound when a click arrives.
                fragment.presenter.getViewState().launchTariffs(fragment.presenter.serviceTypeInfo);
                break;
            }
            case R.id.technology_view: {
                fragment.presenter.getViewState().launchTechnology(fragment.presenter.serviceTypeInfo);
                break;
            }
            case R.id.options_view: {
                fragment.presenter.getViewState().launchOptions(fragment.presenter.serviceTypeInfo);
                break;
            }
        }
    }
}
