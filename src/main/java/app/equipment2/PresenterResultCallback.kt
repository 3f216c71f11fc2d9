/*
 * Forwards a navigation result to one of two presenters. Kind 0 goes to the equipment order
 * presenter's category handler, and every other kind goes to the equipment add presenter.
 */
package app.equipment2

import app.navigation.ResultCallback
import com.evrevex.mobileagent.io.model.NumberType
import com.evrevex.mobileagent.io.model.SaleAction
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity
import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended
import com.evrevex.mobileagent.io.model.equipment_sale.DeviceEntity
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderPresenter
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.add.EquipmentAddPresenter
import com.evrevex.mobileagent.util.ObjectUtils

class PresenterResultCallback(
    val presenter: BasePresenter<*>,
    val kind: Int
) : ResultCallback {

    override fun onResult(arg: Any?) {
        when (kind) {
            // In the other branch the argument is cast to a nullable SaleActionExtended, so null
            // passes through but any other type throws ClassCastException.
            0 -> (presenter as EquipmentOrderPresenter).onCategoryResult(arg)
            else -> (presenter as EquipmentAddPresenter).onSaleAction(arg as SaleActionExtended?)
        }
    }
}
