/*
 * Reserves the listed devices for an apartment through the request cache, then stores the ids the
 * server reserved as reservedIds on the shared delivery application.
 */
package app.delivery3

import app.data.RequestCache
import bolts.Task
import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.net.entity.delivery.ReserveDeviceRequest

class ReserveDeviceInteractor(
        val provider: RequestCache
) {
    val application: DeliveryApplication = DeliveryApplication.getInstance()

    fun ReserveDevices(appartment: String?, devices: List<String>?): Task<List<String>> {
        val apartment = appartment
        // A null apartment, or a null or empty device list, sends no request and gives an empty
        // list, leaving reservedIds unchanged.
        return if (apartment == null || devices == null || devices.isEmpty()) {
            Task.forResult(emptyList())
        } else {
            // The request is sent with a null cache policy.
            provider.load(ReserveDeviceRequest(apartment, devices, null), null)
                    .onSuccess { it.result.reservedIds }
                    .onSuccessTask { storeReservedIds(it) }
        }
    }

    /** The ids the server reserved are kept on the application; the task is passed on. */
    fun storeReservedIds(task: Task<List<String>>): Task<List<String>> {
        application.reservedIds = task.result
        return task
    }
}
