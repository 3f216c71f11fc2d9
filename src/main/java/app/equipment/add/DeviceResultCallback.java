/*
 * Receives a picked Device, turns it into a DeviceEntity on the equipment-add presenter and saves
 * it. If the rebuilt order request has a model and a condition but no sale schema yet, it clears
 * the old schemas, shows the steps with progress on, and starts an asynchronous schema load.
 * onSchemasLoaded then runs on the UI thread: it hides progress, stores the result or shows an
 * error, and redraws the steps. Both methods read and write the presenter's device and saleSchemas
 * fields directly.
 */
package app.equipment.add;

import app.navigation.ResultCallback;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.equipment.EquipmentOrderData;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.equipment.Condition;
import com.evrevex.mobileagent.io.model.equipment_sale.DeviceEntity;
import com.evrevex.mobileagent.net.entity.device.Device;
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.add.EquipmentAddPresenter;

public final class DeviceResultCallback implements ResultCallback {
    public final EquipmentAddPresenter presenter;

    public DeviceResultCallback(EquipmentAddPresenter equipmentAddPresenter) {
        this.presenter = equipmentAddPresenter;
    }

    @Override
    public final void onResult(Object obj) {
        // A null result is accepted: every field below becomes null, and the resulting empty
        // DeviceEntity is still set and saved.
        Device device = (Device) obj;
        EquipmentAddPresenter equipmentAddPresenter = this.presenter;
        String seriesId = device != null ? device.getSeriesId() : null;
        Long deviceId = device != null ? device.getDeviceId() : null;
        String deviceName = device != null ? device.getDeviceName() : null;
        Device.Model model = null;
        // Model and condition both come from the device's model, so a device without a model
        // leaves both null.
        DeviceEntity.Model model2 = (device == null || (model = device.getModel()) == null) ? null : new DeviceEntity.Model(model.getId(), model.getName());
        Condition condition = null;
        if (!(device == null || (model = device.getModel()) == null)) {
            condition = new Condition();
            condition.setId(model.getCondition());
            condition.setName(model.getConditionName());
        }
        equipmentAddPresenter.setDevice(new DeviceEntity(seriesId, deviceId, deviceName, model2, condition, null, null, null, null, false));
        equipmentAddPresenter.save();
        // The request is built from the device just set and the stored order, so it reflects this
        // pick.
        EquipmentOrderData buildDeviceRequest = EquipmentAddPresenter.buildDeviceRequest(equipmentAddPresenter.device, equipmentAddPresenter.orderRepository.getOrder());
        // Schemas load only when none is chosen and both model and condition are known. Otherwise
        // the save above is the only effect.
        if (buildDeviceRequest.saleSchema == null && buildDeviceRequest.equipmentModel != null && buildDeviceRequest.condition != null) {
            // Old schemas are dropped before the load, so the steps redrawn next show none while
            // the load runs.
            equipmentAddPresenter.saleSchemas = null;
            ((EquipmentAddView) equipmentAddPresenter.getViewState()).showSteps(equipmentAddPresenter.buildDetails(equipmentAddPresenter.device, equipmentAddPresenter.saleSchemas));
            equipmentAddPresenter.getViewState().setProgress(true);
            Long id = buildDeviceRequest.equipmentModel.getId();
            // The condition id is a Long, narrowed to int for the loader.
            Integer valueOf = Integer.valueOf((int) buildDeviceRequest.condition.getId().longValue());
            boolean isUniversalClient = buildDeviceRequest.isUniversalClient();
            // The continuation runs on the UI-thread executor because it updates the view state.
            equipmentAddPresenter.equipmentOrderInteractor.loadSaleSchemas(id, valueOf, isUniversalClient)
                    .continueWith(this::onSchemasLoaded, bolts.Task.UI_THREAD_EXECUTOR);
        }
    }

    /** The sale schemas loaded for the device: kept, and the steps shown again. */
    public final Object onSchemasLoaded(bolts.Task task) {
        EquipmentAddPresenter equipmentAddPresenter = this.presenter;
        equipmentAddPresenter.getViewState().setProgress(false);
        // On failure saleSchemas stays null from the reset above, so the steps are redrawn without
        // schemas and the error text comes from the error message factory.
        if (task.isFaulted()) {
            EquipmentAddView viewState = equipmentAddPresenter.getViewState();
            String create = equipmentAddPresenter.errorMessageFactory.create(task.getError());
            Intrinsics.checkNotNullExpressionValue(create, "create(...)");
            viewState.showError(create);
        } else {
            equipmentAddPresenter.saleSchemas = (List) task.getResult();
            // An empty list is still stored, and it also shows the user a fixed message saying
            // that no purchase option was found.
            if (((List) task.getResult()).isEmpty()) {
                equipmentAddPresenter.getViewState().showMessage(new Message("Не найдено доступных способов приобретения для выбранного оборудования"));
            }
        }
        equipmentAddPresenter.getViewState().showSteps(equipmentAddPresenter.buildDetails(equipmentAddPresenter.device, equipmentAddPresenter.saleSchemas));
        // Returns Unit because the continuation must yield a value.
        return kotlin.Unit.INSTANCE;
    }
}
