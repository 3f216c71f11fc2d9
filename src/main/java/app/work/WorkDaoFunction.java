/*
 * A kind-selected Function1 that combines an RxJava error callback with WorkManager table access;
 * the kind fixed at construction picks the branch and the type the untyped argument is cast to.
 * Branch 1 deletes WorkProgress rows, and branch 2 reads workspec rows waiting on content-URI
 * triggers and builds one WorkSpec per row, its constraint columns grouped into a Constraints
 * object. Branch 3 and the default are null and type tests. Both SQL branches close their
 * statement in finally, and any throwable escaping a branch is rethrown unchanged via sneakyThrow.
 */
package app.work;

import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;

import kotlin.jvm.functions.Function1;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkTypeConverters;

import androidx.work.impl.utils.NetworkRequestCompat;

import com.evrevex.mobileagent.model.db.entity.OrderEntity;

import java.util.ArrayList;
import java.util.Set;

public final class WorkDaoFunction implements Function1<Object, Object> {
    /**
     * Fixed at construction; values other than 0 to 3, negatives included, fall to the default
     * branch.
     */
    public final int kind;

    public WorkDaoFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        try {
            switch (this.kind) {
                case 0:
                    {
                        // UndeliverableException and OnErrorNotImplementedException are swallowed
                        // here. Any other throwable goes to the current thread's uncaught exception
                        // handler instead of being thrown back to the caller.
                        Throwable error = (Throwable) value;
                        // Both tests use instanceof, so subclasses of these two exception types
                        // are dropped as well.
                        if (!(error instanceof io.reactivex.exceptions.UndeliverableException) && !(error instanceof io.reactivex.exceptions.OnErrorNotImplementedException)) {
                            Thread thread = Thread.currentThread();
                            // Without an explicitly set handler Java returns the thread's
                            // ThreadGroup here, so null occurs only for a terminated thread and
                            // the error is then dropped; calling the handler directly reports the
                            // error without ending the current thread.
                            Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
                            if (handler != null) {
                                handler.uncaughtException(thread, error);
                            }
                        }
                        // Unit is returned whether the error was reported or swallowed; this
                        // branch never rethrows the error itself.
                        return kotlin.Unit.INSTANCE;
                    }
                case 1:
                    {
                        androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) value;
                        // Fails fast on a null connection before the statement is prepared.
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connection, "_connection");
                        // No WHERE clause: every progress row is removed, and Unit is returned
                        // whatever the row count.
                        androidx.sqlite.SQLiteStatement statement = connection.prepare("DELETE FROM WorkProgress");
                        try {
                            // step runs the DELETE once; the finally block releases the statement
                            // even if step fails.
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        return kotlin.Unit.INSTANCE;
                    }
                case 2:
                    {
                        androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) value;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connection, "_connection");
                        // Picks state 0 rows whose schedule_requested_at is -1, the value
                        // MultiQueryFunction's reset writes, and whose trigger blob is non-empty;
                        // a NULL blob makes LENGTH NULL, so such rows are excluded too. ORDER BY
                        // last_enqueue_time returns the earliest-enqueued rows first.
                        androidx.sqlite.SQLiteStatement statement = connection.prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 AND LENGTH(content_uri_triggers)<>0 ORDER BY last_enqueue_time");
                        ArrayList result;
                        try {
                            // getColumnIndexOrThrow fails on a missing column before any row is
                            // read; positions are looked up once and reused for each row.
                            int idIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                            int stateIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "state");
                            int workerClassNameIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "worker_class_name");
                            int inputMergerClassNameIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "input_merger_class_name");
                            int inputIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "input");
                            int outputIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "output");
                            int initialDelayIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "initial_delay");
                            int intervalDurationIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "interval_duration");
                            int flexDurationIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "flex_duration");
                            int runAttemptCountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "run_attempt_count");
                            int backoffPolicyIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "backoff_policy");
                            int backoffDelayDurationIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "backoff_delay_duration");
                            int lastEnqueueTimeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_enqueue_time");
                            int minimumRetentionDurationIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "minimum_retention_duration");
                            int scheduleRequestedAtIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "schedule_requested_at");
                            int runInForegroundIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "run_in_foreground");
                            int outOfQuotaPolicyIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "out_of_quota_policy");
                            int periodCountIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "period_count");
                            int generationIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "generation");
                            int nextScheduleTimeOverrideIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "next_schedule_time_override");
                            int nextScheduleTimeOverrideGenerationIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "next_schedule_time_override_generation");
                            int stopReasonIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "stop_reason");
                            int traceTagIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "trace_tag");
                            int backoffOnSystemInterruptionsIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "backoff_on_system_interruptions");
                            int requiredNetworkTypeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "required_network_type");
                            int requiredNetworkRequestIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "required_network_request");
                            int requiresChargingIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "requires_charging");
                            int requiresDeviceIdleIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "requires_device_idle");
                            int requiresBatteryNotLowIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "requires_battery_not_low");
                            int requiresStorageNotLowIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "requires_storage_not_low");
                            int triggerContentUpdateDelayIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "trigger_content_update_delay");
                            int triggerMaxContentDelayIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "trigger_max_content_delay");
                            int contentUriTriggersIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "content_uri_triggers");
                            result = new ArrayList<>();
                            // Each row becomes one WorkSpec, in query order.
                            while (statement.step()) {
                                String id = statement.getText(idIndex);
                                // Enum columns are stored as ints and turned back through
                                // WorkTypeConverters; the input and output blobs are decoded by
                                // Data.fromByteArray.
                                WorkInfo.State state = WorkTypeConverters.intToState((int) statement.getLong(stateIndex));
                                String workerClassName = statement.getText(workerClassNameIndex);
                                String inputMergerClassName = statement.getText(inputMergerClassNameIndex);
                                byte[] inputBlob = statement.getBlob(inputIndex);
                                androidx.work.Data input = androidx.work.Data.fromByteArray(inputBlob);
                                androidx.work.Data output = androidx.work.Data.fromByteArray(statement.getBlob(outputIndex));
                                long initialDelay = statement.getLong(initialDelayIndex);
                                long intervalDuration = statement.getLong(intervalDurationIndex);
                                long flexDuration = statement.getLong(flexDurationIndex);
                                // Integer columns arrive as long and are narrowed with an int
                                // cast, while durations and timestamps stay long.
                                int runAttemptCount = (int) statement.getLong(runAttemptCountIndex);
                                androidx.work.BackoffPolicy backoffPolicy = WorkTypeConverters.intToBackoffPolicy((int) statement.getLong(backoffPolicyIndex));
                                long backoffDelayDuration = statement.getLong(backoffDelayDurationIndex);
                                long lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex);
                                long minimumRetentionDuration = statement.getLong(minimumRetentionDurationIndex);
                                long scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex);
                                // Stored flags become booleans via != 0: 1 gives true, 0 gives
                                // false.
                                boolean runInForeground = (int) statement.getLong(runInForegroundIndex) != 0;
                                OutOfQuotaPolicy outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy((int) statement.getLong(outOfQuotaPolicyIndex));
                                int periodCount = (int) statement.getLong(periodCountIndex);
                                int generation = (int) statement.getLong(generationIndex);
                                long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex);
                                int nextScheduleTimeOverrideGeneration = (int) statement.getLong(nextScheduleTimeOverrideGenerationIndex);
                                int stopReason = (int) statement.getLong(stopReasonIndex);
                                // Nullable text is tested with isNull before getText, so a NULL
                                // trace_tag stays null.
                                boolean traceTagIsNull = statement.isNull(traceTagIndex);
                                // Starts as null and is set only when the column holds a value:
                                // NULL stays null, 0 gives false, 1 gives true.
                                Boolean backoffOnSystemInterruptions = null;
                                String traceTag = traceTagIsNull ? null : statement.getText(traceTagIndex);
                                Number interruptionsFlag;
                                if (statement.isNull(backoffOnSystemInterruptionsIndex)) {
                                    interruptionsFlag = null;
                                } else {
                                    interruptionsFlag = (int) statement.getLong(backoffOnSystemInterruptionsIndex);
                                }
                                if (interruptionsFlag != null) {
                                    backoffOnSystemInterruptions = interruptionsFlag.intValue() != 0;
                                }
                                NetworkType networkType = WorkTypeConverters.intToNetworkType((int) statement.getLong(requiredNetworkTypeIndex));
                                // The network request and the trigger set are rebuilt from their
                                // stored blobs by WorkTypeConverters.
                                NetworkRequestCompat networkRequest = WorkTypeConverters.toNetworkRequest$work_runtime_release(statement.getBlob(requiredNetworkRequestIndex));
                                boolean requiresCharging = (int) statement.getLong(requiresChargingIndex) != 0;
                                boolean requiresDeviceIdle = (int) statement.getLong(requiresDeviceIdleIndex) != 0;
                                boolean requiresBatteryNotLow = (int) statement.getLong(requiresBatteryNotLowIndex) != 0;
                                boolean requiresStorageNotLow = (int) statement.getLong(requiresStorageNotLowIndex) != 0;
                                long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayIndex);
                                long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayIndex);
                                // By the WHERE clause every returned row has a non-empty trigger
                                // blob here.
                                Set contentUriTriggers = WorkTypeConverters.byteArrayToSetOfTriggers(statement.getBlob(contentUriTriggersIndex));
                                // Nine positional arguments, four booleans and two longs among
                                // them; swapping same-typed ones would compile but mix up
                                // constraints.
                                androidx.work.Constraints constraints = new androidx.work.Constraints(networkRequest, networkType, requiresCharging, requiresDeviceIdle,
                                        requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay,
                                        contentUriTriggers);
                                // WorkSpec takes 25 positional arguments with constraints tenth,
                                // so their order must follow its constructor.
                                result.add(new WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay,
                                        intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration,
                                        lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy,
                                        periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason,
                                        traceTag, backoffOnSystemInterruptions));
                            }
                        } finally {
                            statement.close();
                        }
                        // An empty list, not null, when no row matches; the statement is already
                        // closed by then.
                        return result;
                    }
                case 3:
                    // True only for null; any non-null argument, of any type, gives false.
                    return value == null;
                default:
                    // The cast runs first: a non-OrderEntity throws ClassCastException, while null
                    // passes the cast and is rejected by the check, so TRUE comes back only for a
                    // non-null OrderEntity.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter((OrderEntity) value, "it");
                    return Boolean.TRUE;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw statement just ends this path for the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // With T erased the cast is unchecked at runtime, so checked exceptions from the branches
        // leave invoke undeclared and unwrapped.
        throw (T) thrown;
    }
}
