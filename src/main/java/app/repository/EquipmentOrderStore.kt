/*
 * Holds the current equipment order in memory and mirrors it to serial storage under
 * "equipment_order". Construction reads the stored order, or makes a fresh one, and passes it
 * through updateOrder. So every change, including the first, is written to storage and then
 * reported to listeners on the UI thread.
 */
package app.repository

import bolts.Task
import cache.SerialStorage
import com.evrevex.mobileagent.io.model.equipment_sale.EquipmentOrder
import java.util.concurrent.CopyOnWriteArrayList

public class EquipmentOrderStore(val cache: SerialStorage) {

    public interface EquipmentOrderListener {
        public fun onOrderChanged(order: EquipmentOrder?)
    }

    val listeners = CopyOnWriteArrayList<EquipmentOrderStore.EquipmentOrderListener>()
    var order: EquipmentOrder = EquipmentOrder()

    init {
        val order = cache.read("equipment_order") as EquipmentOrder? ?: EquipmentOrder()
        updateOrder(order)
    }

    public fun getOrderAsync(): Task<EquipmentOrder> {
        return Task.forResult(order)
    }


    public fun updateOrder(order: EquipmentOrder) {
        this.order = order
        // Listeners hear of the order only after the write task ends; continueWith runs even if
        // the write failed.
        cache.write(order, "equipment_order").continueWith(
            { notifyListeners(order) },
            Task.UI_THREAD_EXECUTOR
        )
    }

    /**
     * Drops the order in memory and its cached copy, as SubscriptionServiceStore.reset does.
     */
    public fun reset(): Task<Unit> {
        return Task.call {
            // No listener hears of a reset.
            order = EquipmentOrder()
            cache.delete("equipment_order")
        }
    }

    public fun notifyListeners(order: EquipmentOrder) {
        for (equipmentOrderListener in listeners) {
            equipmentOrderListener.onOrderChanged(order)
        }
    }
}
