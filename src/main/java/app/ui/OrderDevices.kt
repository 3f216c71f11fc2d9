package app.ui

import bolts.Task
import com.evrevex.mobileagent.io.model.OrderDevice
import com.evrevex.mobileagent.io.model.device.Model
import com.evrevex.mobileagent.util.CollectionUtils

/**
 * A category's models as the device order's device choices (app.ui.ResultMapper's mode 0, moved
 * here: the order screen's device spinner reads it).
 */
object OrderDevices {
    @JvmStatic
    fun of(task: Task<*>): Any? {
        val list = task.result as List<*>?
        val arrayList = ArrayList<OrderDevice>()
        // A null or empty result gives an empty list.
        if (!CollectionUtils.isEmpty(list)) {
            for (model in list as List<Model>) {
                val orderDevice = OrderDevice()
                orderDevice.name = model.name
                // The numeric model id becomes its string form, for example 42 becomes
                // "42".
                orderDevice.id = model.id.toString()
                arrayList.add(orderDevice)
            }
        }
        return arrayList
    }
}
