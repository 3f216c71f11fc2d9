/*
 * Suspends the calling producer until its channel closes, then runs block.
 */
package app.flow

import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <E : Any?> ProducerScope<E>.awaitClose2(
    block: () -> Unit
) {
    if (kotlin.coroutines.coroutineContext[Job] !== this) throw IllegalStateException("awaitClose() can only be invoked from the producer context")
    try {
        suspendCancellableCoroutine<Unit> { return@suspendCancellableCoroutine invokeOnClose(ResumeOnClose(it)) }
    } finally {
        // In finally, so block also runs when the wait is cancelled or fails.
        block()
    }
}
