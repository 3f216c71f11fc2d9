package app.worker.constraints

import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.model.WorkSpec
import app.work2.Logger2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach

/** Log tag for [ConstraintTrackingWorker] operations. */
internal val tagId = Logger2.makeTag("ConstraintTrkngWrkr")

/**
 * Awaits constraints-not-met state for the given [workSpec].
 *
 * Suspends until constraints are NOT met, returning the reason code.
 *
 * @param tracker constraints tracker
 * @param workSpec work specification to track constraints for
 * @return the reason code of the first not-met state
 */
internal suspend fun awaitConstraintsNotMet(tracker: WorkConstraintsTracker, workSpec: WorkSpec): Int {
  val stream = tracker.track(workSpec)
  // This hook sits before the filter, so it sees every tracked state.
  val loggedStream = stream.onEach(NotMetLogCoroutine(workSpec))
  val notMetStates = ConstraintsNotMetFlow(loggedStream)
  // The cast holds because the filter emits only not-met states; if tracking completes first,
  // first() throws NoSuchElementException.
  val state = notMetStates.first() as ConstraintsState.ConstraintsNotMet
  return state.reason
}
