/*
 * Starts a coroutine on the given dispatcher that collects one spec's combined constraint state
 * and passes each change to the listener until the returned Job is cancelled.
 */
package app.constraints

import app.database.query.WorkSpec
import app.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private val TAG = Logger.tagWithPrefix("WorkConstraintsTracker")

fun WorkConstraintsTracker.listen(
    spec: WorkSpec,
    dispatcher: CoroutineDispatcher,
    listener: ConstraintsListener
): Job {
    return CoroutineScope(dispatcher).launch {
        track(spec).collect(ConstraintsCollector(listener, spec))
    }
}
