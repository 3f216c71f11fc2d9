/*
 * Runs one work block inside an optional trace section, then publishes the outcome both to a
 * LiveData as a Results value and to a Completer request. WorkerRunner creates it and submits it
 * to an executor.
 */
package app.work2;

import android.os.Trace;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import functions.CallbackSupplier;
import future.Completer;
import app.trace.TraceSupport;
import tracing.SqlUtils;

public final class WorkerTask
        implements Runnable {

    public final SqlUtils database;
    public final String workSpecId;
    public final CallbackSupplier work;
    public final MutableLiveData liveData;
    public final Completer.Request callback;

    public WorkerTask(
            SqlUtils database,
            String workSpecId,
            CallbackSupplier work,
            MutableLiveData liveData,
            Completer.Request callback) {
        this.database = database;
        this.workSpecId = workSpecId;
        this.work = work;
        this.liveData = liveData;
        this.callback = callback;
    }

    @Override
    public final void run() {

        LiveData liveData = this.liveData;

        // Wrap callback span with trace
        boolean isTraceEnabled = TraceSupport.isEnabled();
        // The tracing flag is read once so that the same value decides both begin and end, keeping
        // the trace section balanced even if tracing is switched during the run.
        try {
            if (isTraceEnabled) {
                this.database.beginTrace(this.workSpecId);
            }

            try {
                // The block's return value is discarded; only success or failure is reported.
                this.work.get();
                Results.Result.Success result = Results.success;
                // The state goes to liveData before the request completes, and this order is the
                // same on the failure path.
                liveData.h(result);
                this.callback.complete(result);
            } catch (Throwable t) {
                liveData.h(new Results.Result.Failure(t));
                this.callback.fail(t);
            }
            Unit unit = Unit.INSTANCE;

        } finally {
            if (isTraceEnabled) {
                // Closes the section opened by database.beginTrace, and runs even if reporting the
                // outcome throws.
                Trace.endSection();
            }
        }
    }
}
