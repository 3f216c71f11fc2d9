/*
 * A continuation that drops one local request through the interactor's sendRequest without reading
 * the preceding task.
 */
package app.order2

import com.evrevex.mobileagent.io.model.LocalRequest

class SingleRequestContinuation<TTaskResult, TContinuationResult>(val interactor: OfflineRequestsInteractor, val localRequest: LocalRequest<*>) : bolts.Continuation<TTaskResult, Any> {
    override fun then(task: bolts.Task<TTaskResult>): Any {
        return interactor.sendRequest(localRequest)
    }
}
