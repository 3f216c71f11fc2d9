package app.equipment2;

import app.equipment.EquipmentOrderData;
import app.navigation.ResultCallback;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.equipment.Condition;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesPresenter;
import com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.personaldata.DeliveryPersonalDataPresenter;
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderPresenter;
import com.evrevex.mobileagent.util.AccountComparator;

public final class ConditionResultHandler implements ResultCallback {
  public final int mode;
  public final BasePresenter presenter;

  public ConditionResultHandler(BasePresenter presenter, int mode) {
    this.mode = mode;
    this.presenter = presenter;
  }

  @Override
  public void onResult(Object result) {
    switch (mode) {
    case 0: {
      Condition condition = (Condition) result;
      EquipmentOrderPresenter presenter = (EquipmentOrderPresenter) this.presenter;
      // Equality here is on the whole Condition object, not its id. A null condition always counts
      // as a change.
      boolean same = condition != null && AccountComparator.areEqual(presenter.orderModel.condition, condition);
      if (!same) {
        // A new condition resets the sale data, then reloads both the model and the order.
        EquipmentOrderData orderData = presenter.orderModel;
        orderData.condition = condition;
        orderData.saleSchema = null;
        orderData.saleAction = null;
        orderData.price = null;
        orderData.typeId = null;
        orderData.prepaid = false;
        orderData.guaranteed = false;
        orderData.guarantee = null;
        presenter.showOrderData();
        presenter.loadModel();
        presenter.loadOrder();
      }
      return;
    }
    case 1: {
      ((DeliveryDevicesPresenter) this.presenter).onCityResult(result);
      return;
    }
    default: {
      City city = null;
      if (result instanceof City) {
        city = (City) result;
      }
      DeliveryPersonalDataPresenter presenter = (DeliveryPersonalDataPresenter) this.presenter;
      presenter.addressInteractor.setCity(city);
      return;
    }
    }
  }
}
