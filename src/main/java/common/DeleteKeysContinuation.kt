package common

import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.Key
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.ServiceTyped

/**
 * Takes the given keys out of the application's service with this id (the keys screen's delete;
 * app.ui.DeviceTaskFunction's keys case, moved here).
 */
class DeleteKeysContinuation(private val input: ArrayList<*>, private val id: Int) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? {
                val newApplication = task.result as NewApplication
                // Throws ClassCastException if the service with this id is not a ServiceTyped.
                val serviceById = (newApplication.getServiceById(id)) as ServiceTyped
                val keys = input as ArrayList<*>
                for (key in keys) {
                    serviceById.keys.remove(key as Key)
                }
                // Always reports success once every key has been processed.
                return true
    }
}
