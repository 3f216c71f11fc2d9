package app.calls

import app.repository.EquipmentOrderStore
import com.evrevex.mobileagent.io.model.equipment_sale.DeviceEntity
import java.util.concurrent.Callable

/**
 * Keeps a device in the sale's order (the device screen's add and save): it takes the place of
 * the order's device with the same serial number, else it is added at the end. The kind is the
 * one its callers name (1).
 */
class StoreCall(val store: EquipmentOrderStore, val device: DeviceEntity, val kind: Int) : Callable<Unit> {

    override fun call() {
        val order = store.order
        val devices = order.devices.toMutableList()
        val index = devices.indexOfFirst { it.serialNumber == device.serialNumber }
        if (index >= 0) devices[index] = device else devices.add(device)
        store.updateOrder(order.copy(devices = devices))
    }
}
