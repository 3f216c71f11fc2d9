/*
 * Turns a PriceCallback into a FutureCompleter future by wrapping it in DispatchingCallback
 * together with the value 17.
 */
package coroutine.future

import app.dispatch.DispatchingCallback
import app.future.FutureCompleter
import ca.PriceCallback

object FutureBridge {

    @JvmStatic
    fun <T> toFuture(coroutine: PriceCallback<T>): FutureCompleter.CompleterFuture<T> {
        return FutureCompleter.create(DispatchingCallback(17, coroutine))
    }
}
