/*
 * Connects a work block to the Completer attach API. start packs the database, work spec id,
 * block, live data and request into a WorkerTask and hands it to the task executor. The request is
 * settled later, when the task runs.
 */
package app.work2;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import executors.WorkExecutor;
import functions.CallbackSupplier;
import future.Completer;
import tasks.TaskExecutor;
import tracing.SqlUtils;

public final class WorkerRunner
        implements Completer.Attachable {

    public final TaskExecutor taskExecutor;
    public final SqlUtils workDatabase;
    public final String workSpecId;
    public final CallbackSupplier block;
    public final MutableLiveData liveData;

    public WorkerRunner(
            TaskExecutor taskExecutor,
            SqlUtils workDatabase,
            String workSpecId,
            CallbackSupplier block,
            MutableLiveData liveData
    ) {
        this.taskExecutor = taskExecutor;
        this.workDatabase = workDatabase;
        this.workSpecId = workSpecId;
        this.block = block;
        this.liveData = liveData;
    }

    @Override
    public final Object start(Completer.Request req) {
        // The Completer request is passed along so the task can complete or fail it.
        WorkerTask task = new WorkerTask(this.workDatabase, this.workSpecId, this.block, this.liveData, req);
        ((WorkExecutor) this.taskExecutor).execute(task);
        return Unit.INSTANCE;
    }
}
