package app.delivery3

import app.data.RequestCache
import app.mappers.TaskResultHandler
import bolts.Task
import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.net.entity.delivery.ReserveDeviceRequest

class ReserveDeviceInteractor(
        val provider: RequestCache
) {
    val application: DeliveryApplication = DeliveryApplication.getInstance()

    fun ReserveDevices(appartment: String?, devices: List<String>?): Task<List<String>> {
        val apartment = appartment
        // A null apartment or null or empty device list skips the request and yields an empty
        // list.
        return if (apartment == null || devices == null || devices.isEmpty()) {
            Task.forResult(emptyList())
        } else {
            // Loaded with a null cache policy.
            provider.load(ReserveDeviceRequest(apartment, devices, null), null)
                    .onSuccess { it.result.selfies }
                    .onSuccessTask(TaskResultHandler(23, this))
        }
    }
}
