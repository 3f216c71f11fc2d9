/*
 * Starts a trace by passing a WorkerRunner, built from the tracer, label, executor and listener,
 * to FutureAdapter.getFuture.
 */
package app.work2

import app.functions.Callback2
import app.futures.FutureAdapter
import app.taskexecutor.TaskExecutor
import app.trace.SqlUtils

fun startTrace(tracer: SqlUtils, label: String, executor: TaskExecutor, listener: Callback2): TraceHandle {
    // The LiveData starts at 0. Neither it nor the future is kept, and the returned TraceHandle is
    // created with no arguments.
    val data = androidx.lifecycle.MutableLiveData<Any>(0)
    FutureAdapter.getFuture(WorkerRunner(executor, tracer, label, listener, data))
    return TraceHandle()
}
