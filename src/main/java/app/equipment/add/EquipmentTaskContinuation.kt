/*
 * Finishes loading an equipment order for the add-equipment screen. A faulted task restores the
 * content and shows the factory-built error text. Otherwise the matching device is stored on the
 * presenter and the step list is rebuilt from it. The continuation always yields null.
 */
package app.equipment.add

import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.equipment_sale.DeviceEntity
import com.evrevex.mobileagent.io.model.equipment_sale.EquipmentOrder
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.add.EquipmentAddPresenter

class EquipmentTaskContinuation<TTaskResult, TContinuationResult>(
    val presenter: EquipmentAddPresenter
) : Continuation<TTaskResult, TContinuationResult> {

    override fun then(task: Task<TTaskResult>): TContinuationResult? {
        if (task.isFaulted) {
            presenter.viewState.showContent()
            presenter.viewState.showError(
                presenter.errorMessageFactory.create(task.error)
            )
        } else {
            val order = task.result as EquipmentOrder

            // With no serial-number match, an empty DeviceEntity is used instead.
            val device = order.devices
                .firstOrNull { it.serialNumber == presenter.orderId }
                ?: DeviceEntity()

            // This must run first because buildDetails reads presenter.device, not the local
            // value.
            presenter.setDevice(device)

            presenter.viewState.showSteps(
                presenter.buildDetails(presenter.device, presenter.saleSchemas)
            )
        }

        return null
    }
}
