/*
 * Maps a tapped row back to its tariff. It searches the presenter's tariffList for the tariff id
 * equal to the row id, then passes the match to the view state's setResult, which closes the
 * activity with it.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.search;

import app.list.SubtitledItemAdapter;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.net.entity.equipment.SearchGuaranteeEquipmentRequest;
import com.evrevex.mobileagent.util.CollectionUtils;

public final class ServiceItemClickListener implements SubtitledItemAdapter.SubtitledItemClickListener {
    public final ServiceEntitiesFragment fragment;

    public ServiceItemClickListener(ServiceEntitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(Item item) {
        ServiceEntitiesPresenter presenter = this.fragment.presenter;
        String id = item.getId();
        SearchGuaranteeEquipmentRequest.Tariff tariff = null;

        // Nothing happens when the id is null, the list is null or empty, or no tariff matches.
        // With duplicate ids, the first one in the list is returned.
        if (id != null && CollectionUtils.isNotEmpty(presenter.tariffList)) {
            for (SearchGuaranteeEquipmentRequest.Tariff current : presenter.tariffList) {
                if (id.equals(current.getTariffId())) {
                    tariff = current;
                    break;
                }
            }
        }

        if (tariff != null) {
            presenter.getViewState().setResult(tariff);
        }
    }
}
