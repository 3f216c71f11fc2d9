package app.delivery3

import bolts.Continuation
import bolts.Task
import cache.CachePolicy
import com.evrevex.mobileagent.net.entity.CheckCreditControlsRequest

/**
 * Sends the credit controls request of the delivery application; a check the user asked for goes
 * to the network, an automatic one may be answered from the cache (as the new application's check
 * in OrderInteractor2 does).
 */
class PresenterFactoryImpl(
        val interactor: CreditControlCheckInteractor,
        val request: CheckCreditControlsRequest,
        val forced: Boolean
) : Continuation<Boolean, Task<CheckCreditControlsRequest.CreditControlsResultEntity>> {
    override fun then(task: Task<Boolean>): Task<CheckCreditControlsRequest.CreditControlsResultEntity> =
            interactor.provider.load(request, CachePolicy.of(!forced)).onSuccess { it.result.result }
}
