/*
 * Bundles an OrderInfoInteractor with a RequestCache; it is a holder with no logic.
 */
package app.order3

import app.data.RequestCache
import app.order2.OrderInfoInteractor

class OrderInfoDependencies constructor(
    val orderInfoInteractor: OrderInfoInteractor,
    val provider: RequestCache
)
