/*
 * A bolts Continuation whose behaviour is fixed by mode at construction. Mode 0 delegates to
 * ModelSaleSchemas.of, and mode 1 puts the finished task's result into a Registry.State item
 * collection under id. Any other mode hands the task to common.DeleteKeysContinuation. The list
 * constructor always selects mode 2, so it reaches that last branch.
 */
package app.ui

import app.registry.Registry
import bolts.Task
import bolts.Continuation
import com.evrevex.mobileagent.io.model.Key
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.io.model.ServiceTyped
import com.evrevex.mobileagent.io.model.device.Model
import com.evrevex.mobileagent.util.AccountComparator
import com.evrevex.mobileagent.util.CollectionUtils
import java.util.Collections

class DeviceTaskFunction : Continuation<Any?, Any?> {

    val mode: Int
    val input: Any?
    val id: Int

    constructor(id: Int, mode: Int, input: Any?) {
        this.mode = mode
        this.input = input
        this.id = id
    }

    constructor(input: ArrayList<*>, id: Int) {
        this.mode = 2
        this.id = id
        this.input = input
    }

    override fun then(task: Task<Any?>): Any? {
        when (mode) {
            0 -> return ModelSaleSchemas.of(task, input, id)
            1 -> {
                // These casts throw ClassCastException when input is not a Registry.State or a
                // non-null result is not a Registry.Item.
                return (input as Registry.State).items.put(id, task.result as Registry.Item?)
            }
            else -> return common.DeleteKeysContinuation(input as ArrayList<*>, id).then(task)
        }
    }
}
