package app.clientsearch

import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.FixClientInfo
import com.evrevex.mobileagent.io.model.SubscriptionServiceData

/**
 * Picks, among the client search's results, the client of the subscription being served: the one
 * with its service number and product category; null when none matches. [kind] is the number
 * its caller passes.
 */
class SearchResultContinuation(val kind: Int, val data: SubscriptionServiceData) :
    Continuation<List<FixClientInfo>, FixClientInfo?> {

    override fun then(task: Task<List<FixClientInfo>>): FixClientInfo? =
        task.result.firstOrNull { info ->
            data.serviceNumber != null && data.serviceNumber == info.deviceNumber &&
                data.productCategory == info.productCategory
        }
}
