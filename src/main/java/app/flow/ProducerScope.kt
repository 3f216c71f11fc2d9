/*
 * The scope a producer body runs in, which can also send to its channel.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope

interface ProducerScope<in E : Any?> : CoroutineScope, SendChannel<E> {
    val self: ProducerCoroutine<*>
}
