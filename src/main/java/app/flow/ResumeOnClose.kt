/*
 * A close handler that resumes the waiting continuation with Unit and ignores the close cause.
 */
package app.flow

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeOnClose(private val continuation: CancellableContinuation<Unit>) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        continuation.resume(Unit)
    }
}
