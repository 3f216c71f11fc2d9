/*
 * Forwards each constraints state a flow emits to the listener, together with the work spec it was
 * built for.
 */
package app.constraints

import app.database.query.WorkSpec
import kotlinx.coroutines.flow.FlowCollector

internal class ConstraintsCollector constructor(
    private val listener: ConstraintsListener,
    private val spec: WorkSpec
) : FlowCollector<ConstraintsState> {
    override suspend fun emit(value: ConstraintsState) {
        listener.onConstraintsStateChanged(spec, value)
    }
}
