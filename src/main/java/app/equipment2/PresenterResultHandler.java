/*
 * Routes a navigation result by mode. Mode 0 goes to EquipmentOrderResults.onModelResult, mode 1
 * to DeliveryDevicesPresenter.onRegionResult, and any other mode to the region of the
 * personal-data presenter's address interactor. The stored presenter is cast in each branch, so it
 * must be of the type its mode expects.
 */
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
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderResults;
import com.evrevex.mobileagent.util.AccountComparator;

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
      EquipmentOrderResults.onModelResult((EquipmentOrderPresenter) this.presenter, result);
      return;
    }
    case 1: {
      ((DeliveryDevicesPresenter) this.presenter).onRegionResult(result);
      return;
    }
    default: {
      // Anything other than a Region, including null, is passed on as a null region.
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
