/*
 * A continuation that adds the key to the service with the given id in the previous task's
 * application, then returns true. It throws when the result is null or the service is not a
 * ServiceTyped.
 */
package app.order2

import bolts.Task
import bolts.Continuation
import com.evrevex.mobileagent.io.model.Key
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.ServiceTyped

internal class ServiceKeyAdder(private val serviceId: Int, private val key: Key) : Continuation<NewApplication, Boolean> {
    override fun then(task: Task<NewApplication>): Boolean {
        val newApplication = task.result!!
        val service = newApplication.getServiceById(serviceId) as ServiceTyped
        service.keys.add(key)
        return true
    }
}
