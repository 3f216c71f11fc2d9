package app.flow

import app.equipment.EquipmentOrderData
import bolts.Continuation
import bolts.Task

/**
 * The first step of the sale device's save chain (EquipmentAddPresenter.save): the chain stops
 * (cancelled) while the device has no equipment type. The kind is the one its caller names (26).
 */
class DataContinuation<T>(val kind: Int, val target: Any?) : Continuation<T, Task<Any?>> {

    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<T>): Task<Any?> {
        // With no equipment, the chain continues with Task.cancelled(). Otherwise this task is passed
        // on unchanged.
        return if ((target as EquipmentOrderData).equipmentType == null) Task.cancelled() else task as Task<Any?>
    }
}
