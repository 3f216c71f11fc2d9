/*
 * Continues a finished bolts task by passing its outcome to a presenter chosen by kind. Kind 0
 * passes the whole task to SolraLiaPresenter.showClients, so that presenter sees the result and
 * any failure itself. Every other kind reads the result as EquipmentOrderData and gives
 * EquipmentAddPresenter a DeviceEntity built from its fields. The continuation always yields null.
 */
package app.clientservice

import app.equipment.EquipmentOrderData
import bolts.Task
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.io.model.FixClientInfo
import com.evrevex.mobileagent.io.model.ServiceInfoModel
import com.evrevex.mobileagent.io.model.Technology
import com.evrevex.mobileagent.io.model.equipment_sale.DeviceEntity
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.add.EquipmentAddPresenter
import com.evrevex.mobileagent.ui.feature.subscriptionservice.services.SolraLiaPresenter

class PresenterResultCallback(val presenter: BasePresenter<*>, val kind: Int) : bolts.Continuation<Any?, Any?> {

    /**
     * The presenter cast must match kind, or it throws ClassCastException.
     */
    override fun then(task: bolts.Task<Any?>): Any? {
        when (kind) {
            0 -> {
                (presenter as SolraLiaPresenter).showClients(task as Task<List<FixClientInfo>>)
            }
            else -> {
                // bolts returns a null result for a faulted or cancelled task, and this cast then
                // throws, so these kinds expect a successful task.
                val data = task.getResult() as EquipmentOrderData
                with (presenter as EquipmentAddPresenter) {
                    data.apply {
                        setDevice(
                            DeviceEntity(
                                name,
                                equipmentType?.id,
                                equipmentType?.name,
                                equipmentModel?.let { DeviceEntity.Model(it.id, it.name) },
                                condition,
                                saleSchema,
                                saleAction,
                                price,
                                typeId,
                                prepaid
                            )
                        )
                    }
                }
            }
        }
        // Because the result is null, any task chained after this one gets no value.
        return null
    }

}
