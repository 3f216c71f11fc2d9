/*
 * Reports the outcome of a guarantee-add request to the server and notifies subscription reset
 * listeners. saveOutcome works as a pass-through continuation step. Unless the task was cancelled,
 * it fetches worker data and chains a SaveAoOperationTask onto it. That task gets either the real
 * response or one built from an API error. notifyReset runs the registered reset listeners and
 * then hands on the task's result.
 */
package app.order2

import app.order2.WorkerSessionRepository as UserInteractor

import app.repository.SubscriptionServiceStore
import app.data.RequestCache
import app.guarantee.GuaranteeSearchState
import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.FixClientInfo
import com.evrevex.mobileagent.net.ApiException2
import com.evrevex.mobileagent.net.entity.GuaranteeAddRequest

class SubscriptionDependencies(
    val userInteractor: UserInteractor,
    @JvmField val provider: RequestCache,
    val subscriptionServiceRepository: SubscriptionServiceStore
) {

    /**
     * Records the outcome of the guarantee request on the server (SaveAoOperationRequest), API
     * errors included; the incoming task is returned as is.
     */
    @Suppress("UNCHECKED_CAST")
    fun saveOutcome(task: Task<GuaranteeAddRequest.Response>, clientInfo: FixClientInfo, sessionId: String,
            equipment: GuaranteeSearchState): Task<GuaranteeAddRequest.Response> {
        // A cancelled task records nothing.
        if (!task.isCancelled) {
            val faulted = task.isFaulted
            val dependencies = this
            if (faulted) {
                val error = task.error
                // Only ApiException2 faults are saved. Any other exception type skips the save.
                if (error is ApiException2) {
                    // A response is built from the error's code and message, so the save step
                    // receives failures in the same shape as successes.
                    val response = GuaranteeAddRequest.Response()
                    response.errorCode = error.code
                    response.errorText = error.message
                    // The save chain is started but neither awaited nor returned, so its outcome
                    // never changes what saveOutcome returns.
                    dependencies.userInteractor.getWorkerData().onSuccessTask(
                            SaveAoOperationTask(clientInfo, sessionId, equipment, response, dependencies) as Continuation<WorkerInfo, Task<Any>>)
                }
            } else {
                val response = task.result
                dependencies.userInteractor.getWorkerData().onSuccessTask(
                        SaveAoOperationTask(clientInfo, sessionId, equipment, response, dependencies) as Continuation<WorkerInfo, Task<Any>>)
            }
        }
        // The original task is returned, so the next step sees the request's own result or error.
        return task
    }

    fun notifyReset(task: Task<GuaranteeAddRequest.Response>): GuaranteeAddRequest.Response {
        // Each listener fires in iteration order before the result is read.
        for (subscriptionResetListener in subscriptionServiceRepository.resetListeners) {
            subscriptionResetListener.onReset()
        }
        return task.result
    }
}
