@file:JvmName("EquipmentStateSteps")

package interactor

import app.delivery.pickup.DispatchingContinuation
import app.holder.ResultHolder
import app.order2.OrderContinuation
import bolts.Task
import java.util.Collections

/*
 * The equipment state's loading step (EquipmentPresenter.loadEquipment), moved out of the merged
 * switch class ui.adapters.TaskContinuation (its case 4, built by the presenter's constructor).
 */

/**
 * The region step and the step that fills the holder with the list the state's DESIRED type
 * follows (EquipmentStateTask 1); done when both are.
 */
fun loadEquipmentOrders(target: Any?, param: ResultHolder<Any?>): Task<Void> {
                val interactor = target as EquipmentInteractor
                val tasks = ArrayList<Task<*>>()
                tasks.add(
                    Task.forResult(interactor.regionStore.regions)
                        .onSuccess(DispatchingContinuation(24, interactor))
                )
                val emptyTask = Task.forResult(Collections.EMPTY_LIST)
                // continueWith runs even when the preceding task fails.
                tasks.add(emptyTask.continueWith(OrderContinuation(param, 3)))
                // Completes only after both the regions task and the holder task are done.
                return Task.whenAll(tasks)
}
