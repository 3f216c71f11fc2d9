package app.worker.constraints

import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.model.WorkSpec
import app.work2.Logger2

/**
 * Called for every constraint state of [workSpec] before the states are filtered.
 */
internal class NotMetLogCoroutine(private val workSpec: WorkSpec) : suspend (ConstraintsState) -> Unit {
  /**
   * Runs for met and not-met states alike, and onEach forwards each state unchanged.
   */
  override suspend fun invoke(state: ConstraintsState) {
    // Looks up the logger and formats the work spec; no message is written.
    Logger2.getInstance()
    workSpec.toString()
  }
}
