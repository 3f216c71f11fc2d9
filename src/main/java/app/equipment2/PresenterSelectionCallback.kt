/*
 * Passes a picked value to one of three presenters, chosen by the kind set at construction. Kind 0
 * and any unlisted kind hand the raw result to the presenter; kind 1 stores it in the subscriber
 * order state here.
 */
package app.equipment2

import app.navigation.ResultCallback
import com.evrevex.mobileagent.io.model.ActiveSeller
import com.evrevex.mobileagent.io.model.TariffSim
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderPresenter
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.subscriber.SubscriberPresenter
import com.evrevex.mobileagent.ui.feature.services.ServicesRootPresenter
import com.evrevex.mobileagent.util.ObjectUtils

class PresenterSelectionCallback(val presenter: BasePresenter, val kind: Int) : ResultCallback {
    override fun onResult(result: Any?) {
        when (kind) {
            0 -> (presenter as EquipmentOrderPresenter).onTariffResult(result)
            1 -> {
                // This is a safe cast: a result that is not an OrganizationRegion sets the region
                // to null instead of throwing.
                val region = result as? WorkerInfo.OrganizationRegion
                val orderState = (presenter as SubscriberPresenter).orderState
                orderState.update(orderState.value.copy(region = region))
            }
            else -> (presenter as ServicesRootPresenter).onSellerSelected(result)
        }
    }
}
