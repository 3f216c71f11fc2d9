package app.order2

import com.evrevex.mobileagent.io.model.LocalRequest

class SingleRequestContinuation<TTaskResult, TContinuationResult>(val interactor: OfflineRequestsInteractor, val localRequest: LocalRequest<*>) : b1.g_2<TTaskResult, Any> {
    /**
     * Ignores the antecedent result and returns the send task itself, so the chain continues with
     * that send.
     */
    override fun a(task: b1.h<TTaskResult>): Any {
        return interactor.sendRequest(localRequest)
    }
}
