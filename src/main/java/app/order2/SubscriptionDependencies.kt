package app.order2

import app.repository.SubscriptionServiceStore
import app.data.RequestCache

/**
 * Bundles the three collaborators so they can be passed as one argument.
 */
class SubscriptionDependencies(
    val userInteractor: WorkerSessionRepository,
    val provider: RequestCache,
    val subscriptionServiceRepository: SubscriptionServiceStore
)
