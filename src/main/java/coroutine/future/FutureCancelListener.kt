/*
 * Completion handler that copies a PriceCallback's final state into a FutureCompleter.Completer. A
 * null cause sets the completed value, a CancellationException marks the completer cancelled, and
 * any other throwable becomes its exception.
 */
package coroutine.future

import app.future.FutureCompleter
import ca.PriceCallback
import java.util.concurrent.CancellationException

/**
 * Passes the outcome of [deferred] on to [completer] once it has finished.
 */
class FutureCancelListener(
    val completer: FutureCompleter.Completer<Any>,
    val deferred: PriceCallback<*>
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        val target = completer
        if (cause != null) {
            if (cause !is CancellationException) {
                target.setException(cause)
            } else {
                target.cancelled = true
                val future = target.future
                // The value, future and listener are cleared only when cancel(true) on the backing
                // future reports success; a null future leaves them unchanged.
                if (future != null && future.javaFuture.cancel(true)) {
                    target.value = null
                    target.future = null
                    target.listener = null
                }
            }
        } else {
            target.set(deferred.getCompletedValue())
        }
    }
}
