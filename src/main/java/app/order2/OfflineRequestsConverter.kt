package app.order2

import app.data.RequestCache

/**
 * Turns the requests stored offline into the server's requests and sends them through [provider];
 * orders go through [orderRepository].
 */
class OfflineRequestsConverter(val provider: RequestCache) {
    lateinit var orderRepository: ApplicationInteractor
}
