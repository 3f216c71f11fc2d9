/*
 * Coroutine that owns a channel, closes it when its body completes, and closes or cancels it with
 * the cause when cancelled.
 */
package app.flow

import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext

class ProducerCoroutine<E : Any?>(
    parentContext: CoroutineContext,
    channel: BufferedChannel<E>
) : ChannelCoroutine<E>(parentContext, channel), ProducerScope<E> {
    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // A cause that is neither taken by the channel nor already handled goes to the context's
        // exception handler.
        if (!channel.closeOrCancel(cause, false) && !handled) handleCoroutineException(context, cause)
    }

    override fun onSuccess(value: Unit) {
        channel.close(null)
    }

    override val self: ProducerCoroutine<E>
        get() = this
}
