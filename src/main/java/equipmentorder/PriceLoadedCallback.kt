package equipmentorder

import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.device.Price
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderPresenter

/**
 * The order's price once the data source loaded it (EquipmentOrderPresenter.loadPrice): it becomes
 * the order's and the rows are drawn again. Only kind 0 (the order screen) is named.
 */
class PriceLoadedCallback(val presenter: EquipmentOrderPresenter, val kind: Int) : Continuation<Price?, Unit> {
    override fun then(task: Task<Price?>) {
        presenter.orderModel.price = task.result
        presenter.showOrderData()
    }
}
