/*
 * Builds navigation result callbacks that feed a returned value back into a presenter.
 */
package app.delivery.pickup

import app.navigation.ResultCallback
import com.evrevex.mobileagent.io.model.ActiveSeller
import com.evrevex.mobileagent.io.model.TariffCategorySim
import com.evrevex.mobileagent.io.model.delivery.PickupPoint
import com.evrevex.mobileagent.io.model.notifyChanges
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesPresenter
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.MapAction
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.PickupPointsMapPresenter
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderPresenter
import com.evrevex.mobileagent.util.AccountComparator

/**
 * A returned pickup point closes the map with that point as the close event's payload; a null
 * result or any other type throws on the cast.
 */
fun PresenterResultHandler(presenter: PickupPointsMapPresenter) = ResultCallback { result: Any? ->
    val event = result as PickupPoint
    presenter.viewState.showEvent(MapAction.Close(event))
}

fun PresenterResultHandler(presenter: EquipmentOrderPresenter) = ResultCallback { result: Any? ->
    val tariff = result as TariffCategorySim?
    if (tariff == null || !AccountComparator.areEqual(presenter.orderModel.tariffCategory, tariff)) {
        // A null tariff always resets the order. A category equal under AccountComparator leaves
        // it untouched. Any other category replaces it, and tariff and price are cleared before
        // the order is redrawn.
        presenter.orderModel.tariffCategory = tariff
        presenter.orderModel.tariff = null
        presenter.orderModel.price = null
        presenter.showOrderData()
    }
}
