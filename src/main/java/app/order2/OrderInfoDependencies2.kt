package app.order2

import app.data.RequestCache

/**
 * Holds the interactor and request cache together as one constructor argument.
 */
class OrderInfoDependencies2(
    val orderInfoInteractor: OrderInfoInteractor,
    val provider: RequestCache
)
