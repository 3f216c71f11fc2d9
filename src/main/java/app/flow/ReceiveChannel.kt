/*
 * The receiving side of a channel, with iteration, poll, cancellation and select.
 */
package app.flow

import java.util.concurrent.CancellationException

public interface ReceiveChannel<out E : Any?> {
    public operator fun iterator(): ChannelIterator<@UnsafeVariance E>
    fun poll(): Any?

    public fun cancel(cause: CancellationException?)
    public fun select(builder: ha.k_2): Any?
}
