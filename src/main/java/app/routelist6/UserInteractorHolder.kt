/*
 * Holds a worker session repository and request cache together, nothing more.
 */
package app.routelist6

import app.data.RequestCache
import app.order2.WorkerSessionRepository

class UserInteractorHolder(
    val userInteractor: WorkerSessionRepository,
    val provider: RequestCache
) {
}
