/*
 * A continuation that returns the keys list of the service with the given id in the previous
 * task's application. It throws when the result is null or the service is not a ServiceTyped.
 */
package app.order2

import bolts.Task
import bolts.Continuation
import com.evrevex.mobileagent.io.model.Key
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.ServiceTyped

internal class ServiceKeysTask(private val serviceId: Int) : Continuation<NewApplication, MutableList<Key>> {
    override fun then(task: Task<NewApplication>): MutableList<Key>? {
        val newApplication = task.result!!
        val service = newApplication.getServiceById(serviceId) as ServiceTyped
        return service.keys
    }
}
