package app.equipment.add;

import app.navigation.ResultCallback;
import app.presenter.PresenterContinuation;
import app.task2.BackgroundTask;
import app.equipment.EquipmentOrderData;

import com.evrevex.mobileagent.io.model.equipment.Condition;
import com.evrevex.mobileagent.io.model.equipment_sale.DeviceEntity;
import com.evrevex.mobileagent.net.entity.device.Device;
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.add.EquipmentAddPresenter;

/**
 * Receives the device chosen elsewhere, stores it on the presenter and, when needed, loads the
 * matching sale schemas.
 */
public final class DeviceResultCallback implements ResultCallback {
    public final EquipmentAddPresenter presenter;

    public DeviceResultCallback(EquipmentAddPresenter equipmentAddPresenter) {
        this.presenter = equipmentAddPresenter;
    }

    @Override
    public final void onResult(Object obj) {
        Device device = (Device) obj;
        EquipmentAddPresenter equipmentAddPresenter = this.presenter;
        // A null device is allowed. Every field then becomes null, so the presenter holds an empty
        // entity.
        String seriesId = device != null ? device.getSeriesId() : null;
        Long deviceId = device != null ? device.getDeviceId() : null;
        String deviceName = device != null ? device.getDeviceName() : null;
        Device.Model model = null;
        // The model and condition are built only when both the device and its model are present.
        DeviceEntity.Model model2 = (device == null || (model = device.getModel()) == null) ? null : new DeviceEntity.Model(model.getId(), model.getName());
        Condition condition = null;
        if (!(device == null || (model = device.getModel()) == null)) {
            condition = new Condition();
            condition.setId(model.getCondition());
            condition.setName(model.getConditionName());
        }
        equipmentAddPresenter.setDevice(new DeviceEntity(seriesId, deviceId, deviceName, model2, condition, null, null, null, null, false, 992, null));
        // Saved before building the request, so the request reflects the device just set.
        equipmentAddPresenter.save();
        EquipmentOrderData buildDeviceRequest = EquipmentAddPresenter.buildDeviceRequest(equipmentAddPresenter.device, equipmentAddPresenter.orderRepository.order);
        // Sale schemas are fetched only when none is chosen yet and both the model and the
        // condition are known.
        if (buildDeviceRequest.saleSchema == null && buildDeviceRequest.equipmentModel != null && buildDeviceRequest.condition != null) {
            // Stale schemas are cleared and the steps redrawn first, so the old options do not
            // stay visible while loading.
            equipmentAddPresenter.saleSchemas = null;
            ((EquipmentAddView) equipmentAddPresenter.getViewState()).showSteps(equipmentAddPresenter.buildDetails(equipmentAddPresenter.device, equipmentAddPresenter.saleSchemas));
            equipmentAddPresenter.getViewState().setProgress(true);
            Long id = buildDeviceRequest.equipmentModel.getId();
            // The condition id is a Long narrowed to int for the request, so only its low 32 bits
            // are sent.
            Integer valueOf = Integer.valueOf((int) buildDeviceRequest.condition.getId().longValue());
            boolean isUniversalClient = buildDeviceRequest.isUniversalClient();
            // The continuation runs on the UI thread executor because it updates the view.
            equipmentAddPresenter.equipmentOrderInteractor.getSaleSchemas(id, valueOf, isUniversalClient)
                    .continueWith(new PresenterContinuation(5, equipmentAddPresenter), BackgroundTask.UI_THREAD_EXECUTOR, null);
        }
    }
}
