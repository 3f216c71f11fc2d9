/*
 * Sends equipment sale requests through the request cache and returns the sale data from the
 * response. When the server accepts a sale, registered listeners are told so that dependent lists
 * reload. Listeners sit in a copy-on-write list, so they can be added or removed while a
 * notification loops over it.
 */
package app.repository

import app.data.RequestCache
import bolts.Task
import com.evrevex.mobileagent.io.model.equipment_sale.EquipmentOrder
import com.evrevex.mobileagent.net.entity.device.SaleDeviceRequest
import com.evrevex.mobileagent.net.entity.device.toBody
import com.evrevex.mobileagent.util.JsonStringUtils
import java.util.concurrent.CopyOnWriteArrayList

public class CallbackRegistry(private val provider: RequestCache) {

    val listeners = CopyOnWriteArrayList<CallbackRegistry.RegistryListener>()

    public interface RegistryListener {
        public fun onChanged()
    }

    /**
     * Sends the sale (`sale.device`); a sale the server took (no error message) tells the
     * listeners, so the sale list loads again.
     */
    fun saleDevice(order: EquipmentOrder): Task<SaleDeviceRequest.Data> =
        provider.load(SaleDeviceRequest(order.toBody()), null)
            .onSuccess { (it.result as SaleDeviceRequest.Response).result as SaleDeviceRequest.Data }
            .onSuccessTask { task ->
                if (JsonStringUtils.isEmpty(task.result?.errorMessage)) {
                    // Listeners run on the UI thread. A sale with an error message notifies no one
                    // but still returns its data.
                    Task.UI_THREAD_EXECUTOR.execute { listeners.forEach { it.onChanged() } }
                }
                // The caller gets the same task, with its result or error, whether or not
                // listeners were told.
                task
            }
}
