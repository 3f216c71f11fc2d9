package tariff

import app.navigation.ResultCallback
import com.evrevex.mobileagent.io.model.TariffCategorySim
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderPresenter

/**
 * The tariff category picked for a SIM order (kind 1, key TARIFF_TYPE): a new category drops the
 * tariff chosen in the old one, and the rows are drawn again.
 */
class TariffTypeResultHandler(val presenter: BasePresenter<*>, val kind: Int) : ResultCallback {
    override fun onResult(result: Any?) {
        val category = result as TariffCategorySim?
        val currentEquipmentPresenter = presenter as EquipmentOrderPresenter
        val order = currentEquipmentPresenter.order
        if (category == null || category != order.tariffCategory) {
            order.tariffCategory = category
            order.tariff = null
            order.price = null
            currentEquipmentPresenter.updateView()
        }
    }
}
