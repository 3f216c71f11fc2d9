/*
 * Turns a tap on a device-model row into a result: the clicked item's id is looked up among the
 * models the fragment's presenter last loaded, and a match is passed to the view state's
 * showDevice, which closes the screen.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.devices;

import app.list.ItemAdapter;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.mvno.DeviceModelEntity;
import com.evrevex.mobileagent.util.CollectionUtils;

public final class DeviceModelItemClickListener implements ItemAdapter.ItemClickListener {

    public final DeviceModelsFragment fragment;

    public DeviceModelItemClickListener(DeviceModelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(Item item) {
        DeviceModelsPresenter presenter = fragment.presenter;
        String id = item.getId();
        // Stays null when the item id is null, nothing has loaded yet or no id matches, and then
        // the tap is ignored.
        DeviceModelEntity model = null;
        // First loaded model whose id matches the clicked item
        if (id != null && CollectionUtils.isNotEmpty(presenter.entities)) {
            for (DeviceModelEntity entity : presenter.entities) {
                if (id.equals(entity.getId())) {
                    model = entity;
                    break;
                }
            }
        }
        if (model != null) {
            presenter.getViewState().showDevice(model);
        }
    }
}
