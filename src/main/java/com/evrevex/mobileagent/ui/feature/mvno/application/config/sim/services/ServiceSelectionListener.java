/*
 * Maps a tapped row of the services list back to the service it came from and hands that service
 * to the view state, which finishes the screen with it.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.services;

import app.list.ItemAdapter;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.mvno.ServiceEntity;
import com.evrevex.mobileagent.util.CollectionUtils;

public final class ServiceSelectionListener implements ItemAdapter.ItemClickListener {
    public final ServicesFragment fragment;

    public ServiceSelectionListener(ServicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(Item item) {
        ServicesPresenter presenter = fragment.presenter;

        ServiceEntity modelService = null;
        String itemId = item.getId();
        // A null row id, an empty or not yet loaded list, or an id with no matching entity leaves
        // modelService null, so the tap is ignored.
        if (itemId != null && CollectionUtils.isNotEmpty(presenter.serviceEntities)) {
            for (ServiceEntity s : presenter.serviceEntities) {
                if (itemId.equals(s.getId())) {
                    modelService = s;
                    break;
                }
            }
        }

        if (modelService != null) {
            presenter.getViewState().finishWithService(modelService);
        }
    }
}
