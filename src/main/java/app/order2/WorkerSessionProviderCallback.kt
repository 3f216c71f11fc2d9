package app.order2

import bolts.Continuation
import bolts.Task
import kotlin.jvm.internal.Ref

/**
 * The first step of SalesInteractor's loads: keeps the worker info in the holder that the chain's
 * last step reads, and hands it on. The kind is the one its callers name (1).
 */
class WorkerSessionProviderCallback<T>(val holder: Ref.ObjectRef<Any?>, val kind: Int) : Continuation<T, T> {

    override fun then(task: Task<T>): T {
        holder.element = task.result
        return task.result
    }
}
