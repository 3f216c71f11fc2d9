package continuations

import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderInteractorImpl
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderItem

/**
 * Runs after a device was taken out of the delivery application: the slot it held is now empty,
 * which the interactor's relay tells its observers.
 */
class RemoveDeviceContinuation(val interactor: EquipmentOrderInteractorImpl, val uuid: String) : () -> Unit {
    override fun invoke() {
        interactor.relay.postValue(EquipmentOrderItem.Empty())
    }
}
