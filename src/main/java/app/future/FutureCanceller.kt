/*
 * Cancels the wrapped future, without interrupting it, for any throwable or null.
 */
package app.future

import com.google.common.util.concurrent.ListenableFuture

class FutureCanceller(private val future: ListenableFuture<*>) : kotlin.Function1<Throwable?, Unit?> {
    override fun invoke(t: Throwable?) {
        future.cancel(false)
    }
}
