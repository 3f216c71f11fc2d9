/*
 * Keeps the desired-equipment screen's editability in step with the equipment state. On each state
 * change it asks whether the DESIRED type is changeable and passes the answer to the presenter's
 * view state.
 */
package app.equipment.view;

import app.repository.EquipmentStateHolder;

import com.evrevex.mobileagent.io.model.equipment.EquipmentState;
import com.evrevex.mobileagent.io.model.equipment.EquipmentType;
import com.evrevex.mobileagent.ui.feature.equipment.EquipmentDesiredPresenter;

public final class EquipmentDesiredStateCallback implements EquipmentStateHolder.EquipmentStateListener {
    public final EquipmentDesiredPresenter presenter;

    public EquipmentDesiredStateCallback(EquipmentDesiredPresenter equipmentDesiredPresenter) {
        this.presenter = equipmentDesiredPresenter;
    }

    @Override
    public final void onEquipmentStateChanged(EquipmentState equipmentState) {
        this.presenter.getViewState().setChangeable(equipmentState.isChangeable(EquipmentType.DESIRED));
    }
}
