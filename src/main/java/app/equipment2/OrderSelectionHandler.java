/*
 * Routes a navigation result to one of four presenters, chosen by the fixed mode. Mode 0 passes it
 * to EquipmentOrderResults.onSaleSchemaResult, mode 2 to DeliveryDevicesPresenter.onStreetResult,
 * and any mode above 2 sets the street on the personal-data address interactor. Mode 1 sets the
 * active seller on a connection address application, saves the repository and pushes a rebuilt
 * state. Each presenter is cast in its own branch, so its type must match the mode.
 */
package app.equipment2;

import app.equipment.EquipmentOrderData;
import app.navigation.ResultCallback;
import com.evrevex.mobileagent.io.model.ActiveSeller;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesPresenter;
import com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.personaldata.DeliveryPersonalDataPresenter;
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderPresenter;
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderResults;
import com.evrevex.mobileagent.ui.feature.services.connectionaddress.ConnectionAddressPresenter;
import com.evrevex.mobileagent.util.AccountComparator;

public final class OrderSelectionHandler implements ResultCallback {
  public final int mode;
  public final BasePresenter presenter;

  public OrderSelectionHandler(BasePresenter presenter, int mode) {
    this.mode = mode;
    this.presenter = presenter;
  }

  @Override
  public void onResult(Object result) {
    switch (mode) {
    case 0: {
      EquipmentOrderResults.onSaleSchemaResult((EquipmentOrderPresenter) this.presenter, result);
      return;
    }
    case 1: {
      // A result that is not an ActiveSeller, including null, sets the seller to null.
      ActiveSeller seller = null;
      if (result instanceof ActiveSeller) {
        seller = (ActiveSeller) result;
      }
      ConnectionAddressPresenter presenter = (ConnectionAddressPresenter) this.presenter;
      presenter.application.setActiveSeller(seller);
      // Saving comes after the setter, so the saved application already holds the new seller
      // before the view state is rebuilt.
      presenter.applicationRepository.save();
      presenter.updateState(ConnectionAddressPresenter.buildState(presenter, null, false, false, null, 63));
      return;
    }
    case 2: {
      ((DeliveryDevicesPresenter) this.presenter).onStreetResult(result);
      return;
    }
    default: {
      // Any non-Street result, including null, is passed on as a null street.
      Street street = null;
      if (result instanceof Street) {
        street = (Street) result;
      }
      DeliveryPersonalDataPresenter presenter = (DeliveryPersonalDataPresenter) this.presenter;
      presenter.addressInteractor.setStreet(street);
      return;
    }
    }
  }
}
