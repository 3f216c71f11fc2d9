/*
 * Handles taps in the extra services list. It maps the tapped item to a service in the presenter's
 * services field and sends that service back through the view state's setResult.
 */
package com.evrevex.mobileagent.ui.feature.config.iptv.extraservices;

import app.list.ItemAdapter;

import com.evrevex.mobileagent.io.model.ExtraService;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ObjectUtils;

public final class ServiceItemClickListener implements ItemAdapter.ItemClickListener {
    public final ExtraServicesFragment fragment;

    public ServiceItemClickListener(ExtraServicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(Item item) {
        ExtraServicesPresenter presenter = this.fragment.presenter;
        String id = item.getId();
        // Looks up the clicked item among the loaded services by id
        ExtraService service = null;
        // Before the presenter has loaded, or when the group had no services, nothing can match,
        // and a tap with no match does nothing.
        if (CollectionUtils.isNotEmpty(presenter.services)) {
            for (ExtraService candidate : presenter.services) {
                if (ObjectUtils.areEqual(id, candidate.getId())) {
                    service = candidate;
                    break;
                }
            }
        }
        if (service != null) {
            presenter.getViewState().setResult(service);
        }
    }
}
