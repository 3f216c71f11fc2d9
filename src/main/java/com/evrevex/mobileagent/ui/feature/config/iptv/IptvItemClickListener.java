/*
 * Sends a tap on one of the fragment's six item views to the matching launch call on the
 * presenter's view state. The tariff, technology and tariff-option launches receive the
 * presenter's service type. A view id not listed does nothing.
 */
package com.evrevex.mobileagent.ui.feature.config.iptv;

import android.view.View;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.widget.ItemView;

public final class IptvItemClickListener implements ItemView.ItemClickListener {
    public final IptvFragment fragment;

    public IptvItemClickListener(IptvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view) {
        int id = view.getId();
        if (id == R.id.item_tariff) {
            fragment.presenter.getViewState().launchTariffs(fragment.presenter.serviceType);
        } else if (id == R.id.item_technology) {
            fragment.presenter.getViewState().launchTechnology(fragment.presenter.serviceType);
        } else if (id == R.id.item_tariff_options) {
            fragment.presenter.getViewState().launchOptions(fragment.presenter.serviceType);
        } else if (id == R.id.item_extra_services) {
            // These three launches take no argument; the fragment reads the service type from its
            // own arguments.
            fragment.presenter.getViewState().launchServices();
        } else if (id == R.id.item_subscriptions) {
            fragment.presenter.getViewState().launchSubscriptions();
        } else if (id == R.id.item_packages) {
            fragment.presenter.getViewState().launchPackages();
        }
    }
}
