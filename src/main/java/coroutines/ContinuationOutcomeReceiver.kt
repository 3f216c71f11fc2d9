/*
 * Bridges an OutcomeReceiver callback to a suspended coroutine: whichever of onResult or onError
 * arrives first resumes the continuation. The inherited AtomicBoolean flag, flipped by
 * compareAndSet, turns every later callback into a no-op.
 */
package coroutines

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ContinuationOutcomeReceiver<R, E : Throwable>(continuation: Continuation<R>) : AtomicBoolean(false), OutcomeReceiver<R, E> {
	val continuation: Continuation<R>

	init {
		this.continuation = continuation
	}

	override fun onError(error: E) {
		if (this.compareAndSet(false, true)) {
			continuation.resumeWithException(error)
		}
	}

	override fun onResult(result: R) {
		if (this.compareAndSet(false, true)) {
			continuation.resume(result)
		}
	}

	override fun toString(): String {
		return "ContinuationOutcomeReceiver(outcomeReceived = " + this.get() + ")"
	}
}
