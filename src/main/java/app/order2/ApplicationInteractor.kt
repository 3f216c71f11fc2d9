package app.order2

import com.evrevex.mobileagent.io.model.offline.OrderOffline

/**
 * What saves an order kept offline as an application on the server: the offline queue sends its
 * orders through it (`OfflineRequestTask`), and `InteractorProvider2` hands it to
 * [OfflineRequestsConverter]. `OrderInteractor2.saveOfflineOrder` does this work; it is not in the
 * build yet, so nothing is set here and an order in the queue fails to send.
 */
interface ApplicationInteractor {
    fun saveOrder(order: OrderOffline): bolts.Task<*>
}
