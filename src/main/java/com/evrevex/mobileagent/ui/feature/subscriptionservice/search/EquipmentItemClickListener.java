/*
 * Turns a tapped row back into the equipment it came from. It scans the presenter's equipmentList
 * for the serial number equal to the row id, then hands that object to the view state's setResult,
 * which finishes the activity with it.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.search;

import app.list.ItemAdapter;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.net.entity.equipment.SearchClientEquipmentRequest;
import com.evrevex.mobileagent.util.CollectionUtils;

public final class EquipmentItemClickListener implements ItemAdapter.ItemClickListener {
    public final EquipmentEntitiesFragment fragment;

    public EquipmentItemClickListener(EquipmentEntitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(Item item) {
        EquipmentEntitiesPresenter presenter = this.fragment.presenter;
        String id = item.getId();
        SearchClientEquipmentRequest.Equipment equipment = null;

        // A null id, a null or empty list, or no match leaves the tap without effect. When serial
        // numbers repeat, the first match in the list wins.
        if (id != null && CollectionUtils.isNotEmpty(presenter.equipmentList)) {
            for (SearchClientEquipmentRequest.Equipment current : presenter.equipmentList) {
                if (id.equals(current.getSerialNum())) {
                    equipment = current;
                    break;
                }
            }
        }

        if (equipment != null) {
            presenter.getViewState().setResult(equipment);
        }
    }
}
