package app.worker.constraints

import androidx.work.impl.workers.ConstraintTrackingWorker
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that sets up constraint tracking for [worker] and runs its work.
 */
internal class DoWorkCoroutine(private val worker: ConstraintTrackingWorker) : suspend (CoroutineScope) -> Any? {
  /**
   * The scope argument is unused; the result is whatever setupAndRunConstraintTrackingWork
   * returns.
   */
  override suspend fun invoke(scope: CoroutineScope): Any? {
    return worker.setupAndRunConstraintTrackingWork()
  }
}
