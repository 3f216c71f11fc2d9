package app.equipment2;

import app.equipment.EquipmentOrderData;
import app.navigation.ResultCallback;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.equipment.EquipmentModelEntity;
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceModel;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesPresenter;
import com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.personaldata.DeliveryPersonalDataPresenter;
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderPresenter;
import com.evrevex.mobileagent.util.AccountComparator;

/**
 * mode decides the presenter cast: 0 for equipment order, 1 for delivery devices, any other value
 * for personal data.
 */
public final class PresenterResultHandler implements ResultCallback {
  public final int mode;
  public final BasePresenter presenter;

  public PresenterResultHandler(BasePresenter presenter, int mode) {
    this.mode = mode;
    this.presenter = presenter;
  }

  @Override
  public void onResult(Object result) {
    switch (mode) {
    case 0: {
      DeviceModel model = (DeviceModel) result;
      EquipmentOrderPresenter presenter = (EquipmentOrderPresenter) this.presenter;
      boolean same = false;
      EquipmentModelEntity newModel = null;
      if (model != null) {
        presenter.getClass();
        newModel = new EquipmentModelEntity();
        Integer modelId = model.getModelId();
        Long longId = null;
        // A null modelId stays null rather than becoming 0.
        if (modelId != null) {
          longId = Long.valueOf((long) modelId);
        }
        newModel.setId(longId);
        newModel.setName(model.getModelName());
        newModel.setLength(model.getLength());
        newModel.setWidth(model.getWidth());
        newModel.setHeight(model.getHeight());
        newModel.setWeight(model.getWeight());
        newModel.setSmallPiece(model.isSmallPiece());
      }
      // Only matching old and new model ids count as unchanged. A null selection always counts as
      // a change and clears the model.
      if (newModel != null) {
        EquipmentModelEntity oldModel = presenter.orderModel.equipmentModel;
        Long oldId = oldModel != null ? oldModel.getId() : null;
        Long newId = newModel.getId();
        same = AccountComparator.areEqual(oldId, newId);
      }
      if (same) {
        return;
      }
      // A different model invalidates everything chosen for the old one, so sale schema, action,
      // price, typeId and guarantee are reset.
      EquipmentOrderData orderData = presenter.orderModel;
      orderData.equipmentModel = newModel;
      orderData.saleSchema = null;
      orderData.saleAction = null;
      orderData.price = null;
      orderData.typeId = null;
      orderData.prepaid = false;
      orderData.guaranteed = false;
      orderData.guarantee = null;
      // The display is refreshed with the cleared fields before loadOrder runs.
      presenter.showOrderData();
      presenter.loadOrder();
      return;
    }
    case 1: {
      ((DeliveryDevicesPresenter) this.presenter).onRegionResult(result);
      return;
    }
    default: {
      Region region = null;
      if (result instanceof Region) {
        region = (Region) result;
      }
      DeliveryPersonalDataPresenter presenter = (DeliveryPersonalDataPresenter) this.presenter;
      presenter.addressInteractor.setRegion(region);
      return;
    }
    }
  }
}
