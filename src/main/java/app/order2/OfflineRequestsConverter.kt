package app.order2

import app.data.RequestCache
import javax.inject.Provider

/**
 * Turns the requests stored offline into the server's requests and sends them through [provider];
 * orders go through [orderRepository] (a new order interactor for each, as the graph gives them).
 */
class OfflineRequestsConverter(val provider: RequestCache, private val orderInteractors: Provider<OrderInteractor2>) {
    val orderRepository: OrderInteractor2 get() = orderInteractors.get()
}
