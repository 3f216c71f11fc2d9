package app.worker.constraints

import androidx.work.c_2
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.constraints.WorkConstraintsTracker
import app.database.query.WorkSpec
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs the worker with the given tracker and work spec.
 */
internal class SetupAndRunCoroutine(
  private val worker: ConstraintTrackingWorker,
  private val inputData: c_2,
  private val tracker: WorkConstraintsTracker,
  private val workSpec: WorkSpec,
) : suspend (CoroutineScope) -> Any? {
  /**
   * The scope parameter is unused; inputData, tracker and workSpec are fixed at construction and
   * passed unchanged.
   */
  override suspend fun invoke(scope: CoroutineScope): Any? {
    return worker.runWorker(inputData, tracker, workSpec)
  }
}
