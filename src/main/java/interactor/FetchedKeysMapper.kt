package interactor

import app.order2.OrderInfoDependencies
import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.net.entity.GetKeysRequest

/**
 * Picks the keys settings of one service from the fetched ones (null when the server names none
 * for it). Written from its caller, KeysPresenter.loadKeys.
 */
class FetchedKeysMapper(private val serviceId: Int) :
    Continuation<GetKeysRequest.Response, OrderInfoDependencies.Config?> {
    override fun then(task: Task<GetKeysRequest.Response>): OrderInfoDependencies.Config? {
        val settings = task.result?.result?.firstOrNull { it.serviceId == serviceId } ?: return null
        return OrderInfoDependencies.Config(mapOf("limit" to settings.limit))
    }
}
