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
            0 -> (presenter as EquipmentOrderPresenter).onCategoryResult(arg)
            else -> {
                val entry2 = arg as SaleActionExtended?
                val p: EquipmentAddPresenter = presenter as EquipmentAddPresenter

                // A null action is always applied, and an action equal to the current one does
                // nothing.
                if (entry2 == null || !ObjectUtils.areEqual(p.device.saleAction, entry2)) {
                    val saleAction = if (entry2 != null) SaleAction(entry2.id, entry2.name) else null
                    val price = if (entry2 != null) entry2.price else null

                    // This is true only for the MOUNTLY schema with fee null and feeWithInit set.
                    // For example, any non-null fee gives false.
                    val initRequired = price != null && price.schemaType === SaleSchema.Type.MOUNTLY &&
                        price.fee == null && price.feeWithInit != null
                    val updated: DeviceEntity = p.device.copy(
                        saleAction = saleAction,
                        price = price,
                        versionId = entry2?.versionId,
                        guaranteed = initRequired
                    )

                    // The presenter receives the updated device through setDevice rather than
                    // having its current one changed in place.
                    p.setDevice(updated)
                }
            }
        }
    }
}
