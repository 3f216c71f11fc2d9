/*
 * Holds an order interactor together with a request cache.
 */
package app.order2

import app.data.RequestCache

class ApplicationHolder(
    val applicationInteractor: OrderInteractor2,
    val provider: RequestCache
)
