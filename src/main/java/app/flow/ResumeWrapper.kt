/*
 * A Waiter that passes each cancellation registration, given as a segment and index, on to the
 * wrapped cancellable continuation.
 */
package app.flow

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.Waiter
import kotlinx.coroutines.internal.Segment

internal class ResumeWrapper<E : Any?>(val continuation: CancellableContinuationImpl<MenuItem2<E>>) : Waiter {
    override fun invokeOnCancellation(segment: Segment<*>, index: Int) {
        continuation.invokeOnCancellation(segment, index)
    }
}
