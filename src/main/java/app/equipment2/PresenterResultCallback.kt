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

/**
 * Kind 0 expects an EquipmentOrderPresenter and a DeviceCategory. Any other kind expects an
 * EquipmentAddPresenter and a SaleActionExtended.
 */
class PresenterResultCallback(
    val presenter: BasePresenter,
    val kind: Int
) : ResultCallback {

    override fun onResult(arg: Any?) {
        when (kind) {
            0 -> {
                val deviceCategory = arg as DeviceCategory?
                val p: EquipmentOrderPresenter = presenter as EquipmentOrderPresenter

                // The category is turned into a type so it can be compared with the order's
                // current equipment type.
                val entry: EquipmentTypeEntity? = if (deviceCategory != null) {
                    val type = EquipmentTypeEntity()
                    type.id = deviceCategory.id?.toLong()
                    type.name = deviceCategory.name
                    type.isSim = deviceCategory.isSim
                    type
                } else null

                // A null selection always counts as a change, so clearing resets the order even
                // when it was already empty.
                val entryChanged = entry == null || !ObjectUtils.areEqual(p.orderModel.equipmentType, entry)
                if (entryChanged) {
                    // A fresh model replaces the old one, so values set on the previous order are
                    // dropped when the type changes.
                    val model = p.orderInteractor.createModel()
                    p.orderModel = model
                    model.equipmentType = entry
                    model.quantity = if (deviceCategory != null) deviceCategory.system else null
                    // SIM types force NumberType.SIMPLE on the new model, which is already
                    // assigned to p.orderModel.
                    if (entry != null && entry.isSim) {
                        p.orderModel.numberType = NumberType.SIMPLE
                    }
                    p.showOrderData()
                    p.loadModel()
                }
            }
            else -> (presenter as EquipmentAddPresenter).onSaleAction(arg as SaleActionExtended?)
        }
    }
}
