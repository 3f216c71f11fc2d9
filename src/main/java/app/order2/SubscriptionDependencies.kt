package app.order2

import app.order2.WorkerSessionRepository as UserInteractor

import app.repository.SubscriptionServiceStore
import app.data.RequestCache

/**
 * Bundles the three collaborators so they can be passed as one argument.
 */
class SubscriptionDependencies(
    val userInteractor: UserInteractor,
    val provider: RequestCache,
    val subscriptionServiceRepository: SubscriptionServiceStore
)
