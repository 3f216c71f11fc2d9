/*
 * Routes a navigation result to one of three presenters, chosen by the mode fixed at construction.
 * Mode 0 passes it to EquipmentOrderResults.onConditionResult, and mode 1 passes it to
 * DeliveryDevicesPresenter.onCityResult. Any other mode stores it as the city of the personal-data
 * presenter's address interactor. Each branch casts the stored presenter, so the presenter's type
 * must match its mode or a ClassCastException is thrown.
 */
package app.equipment2;

import app.equipment.EquipmentOrderData;
import app.navigation.ResultCallback;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.equipment.Condition;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesPresenter;
import com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.personaldata.DeliveryPersonalDataPresenter;
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderPresenter;
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderResults;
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
      EquipmentOrderResults.onConditionResult((EquipmentOrderPresenter) this.presenter, result);
      return;
    }
    case 1: {
      ((DeliveryDevicesPresenter) this.presenter).onCityResult(result);
      return;
    }
    default: {
      // A result that is not a City, including null, is passed on as a null city.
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
