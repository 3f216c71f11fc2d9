package app.worker.constraints

import androidx.work.impl.constraints.ConstraintsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transformed flow containing only constraint-not-met states.
 *
 * Filters the constraint state stream to pass through only [ConstraintsState.ConstraintsNotMet]
 * states and drops all others.
 */
internal class ConstraintsNotMetFlow(private val flow: Flow<Any?>) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    flow.collect(ConstraintsFilterCollector(collector))
  }

  class ConstraintsFilterCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
      // Other states are dropped, so a downstream first() keeps suspending until a not-met state
      // arrives or throws if upstream completes first.
      if (value is ConstraintsState.ConstraintsNotMet) {
        collector.emit(value)
      }
    }
  }
}
