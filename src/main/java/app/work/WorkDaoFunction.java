package app.work;

import O0.B_2;
import O0.q_2;
import O0.y_2;

import kotlin.jvm.functions.Function1;

import W0.D_2;
import W0.W_2;

import X0.j_2;

import com.evrevex.mobileagent.model.db.entity.OrderEntity;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Single function object whose behaviour is fixed by kind at construction. Kinds 0 to 3 select a
 * case and any other value takes the default branch.
 */
public final class WorkDaoFunction implements Function1<Object, Object> {
    public final int kind;

    public WorkDaoFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // Every branch runs inside this try so that checked exceptions from the statement calls
        // propagate unchanged through invoke.
        try {
            switch (this.kind) {
                case 0:
                    {
                        // UndeliverableException and OnErrorNotImplementedException are swallowed
                        // here. Any other throwable goes to the current thread's uncaught exception
                        // handler instead of being thrown back to the caller.
                        Throwable error = (Throwable) value;
                        if (!(error instanceof io.reactivex.exceptions.UndeliverableException) && !(error instanceof io.reactivex.exceptions.OnErrorNotImplementedException)) {
                            Thread thread = Thread.currentThread();
                            Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
                            // The handler can be null, for example once the thread has terminated.
                            // In that case the error is dropped silently.
                            if (handler != null) {
                                handler.uncaughtException(thread, error);
                            }
                        }
                        return kotlin.Unit.INSTANCE;
                    }
                case 1:
                    {
                        D0.b_2 connection = (D0.b_2) value;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connection, "_connection");
                        // Removes every row of WorkProgress. The finally block closes the
                        // statement even when stepping it throws.
                        D0.d_2 statement = connection.W0("DELETE FROM WorkProgress");
                        try {
                            statement.Q0();
                        } finally {
                            statement.close();
                        }
                        return kotlin.Unit.INSTANCE;
                    }
                case 2:
                    {
                        D0.b_2 connection = (D0.b_2) value;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connection, "_connection");
                        // Selects rows with state 0 and schedule_requested_at of -1 whose
                        // content_uri_triggers blob is non-empty. They are ordered by
                        // last_enqueue_time, smallest first.
                        D0.d_2 statement = connection.W0("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 AND LENGTH(content_uri_triggers)<>0 ORDER BY last_enqueue_time");
                        ArrayList result;
                        try {
                            // Column positions are resolved once, before the loop, so the order of
                            // columns produced by SELECT * does not matter.
                            int idIndex = V6.g_2.o(statement, "id");
                            int stateIndex = V6.g_2.o(statement, "state");
                            int workerClassNameIndex = V6.g_2.o(statement, "worker_class_name");
                            int inputMergerClassNameIndex = V6.g_2.o(statement, "input_merger_class_name");
                            int inputIndex = V6.g_2.o(statement, "input");
                            int outputIndex = V6.g_2.o(statement, "output");
                            int initialDelayIndex = V6.g_2.o(statement, "initial_delay");
                            int intervalDurationIndex = V6.g_2.o(statement, "interval_duration");
                            int flexDurationIndex = V6.g_2.o(statement, "flex_duration");
                            int runAttemptCountIndex = V6.g_2.o(statement, "run_attempt_count");
                            int backoffPolicyIndex = V6.g_2.o(statement, "backoff_policy");
                            int backoffDelayDurationIndex = V6.g_2.o(statement, "backoff_delay_duration");
                            int lastEnqueueTimeIndex = V6.g_2.o(statement, "last_enqueue_time");
                            int minimumRetentionDurationIndex = V6.g_2.o(statement, "minimum_retention_duration");
                            int scheduleRequestedAtIndex = V6.g_2.o(statement, "schedule_requested_at");
                            int runInForegroundIndex = V6.g_2.o(statement, "run_in_foreground");
                            int outOfQuotaPolicyIndex = V6.g_2.o(statement, "out_of_quota_policy");
                            int periodCountIndex = V6.g_2.o(statement, "period_count");
                            int generationIndex = V6.g_2.o(statement, "generation");
                            int nextScheduleTimeOverrideIndex = V6.g_2.o(statement, "next_schedule_time_override");
                            int nextScheduleTimeOverrideGenerationIndex = V6.g_2.o(statement, "next_schedule_time_override_generation");
                            int stopReasonIndex = V6.g_2.o(statement, "stop_reason");
                            int traceTagIndex = V6.g_2.o(statement, "trace_tag");
                            int backoffOnSystemInterruptionsIndex = V6.g_2.o(statement, "backoff_on_system_interruptions");
                            int requiredNetworkTypeIndex = V6.g_2.o(statement, "required_network_type");
                            int requiredNetworkRequestIndex = V6.g_2.o(statement, "required_network_request");
                            int requiresChargingIndex = V6.g_2.o(statement, "requires_charging");
                            int requiresDeviceIdleIndex = V6.g_2.o(statement, "requires_device_idle");
                            int requiresBatteryNotLowIndex = V6.g_2.o(statement, "requires_battery_not_low");
                            int requiresStorageNotLowIndex = V6.g_2.o(statement, "requires_storage_not_low");
                            int triggerContentUpdateDelayIndex = V6.g_2.o(statement, "trigger_content_update_delay");
                            int triggerMaxContentDelayIndex = V6.g_2.o(statement, "trigger_max_content_delay");
                            int contentUriTriggersIndex = V6.g_2.o(statement, "content_uri_triggers");
                            // If no row matches, an empty list is returned.
                            result = new ArrayList<>();
                            // Each row becomes one D_2, in query order.
                            while (statement.Q0()) {
                                String id = statement.r0(idIndex);
                                B_2 state = W_2.f((int) statement.getLong(stateIndex));
                                String workerClassName = statement.r0(workerClassNameIndex);
                                String inputMergerClassName = statement.r0(inputMergerClassNameIndex);
                                byte[] inputBlob = statement.getBlob(inputIndex);
                                androidx.work.b_2 emptyData = androidx.work.b_2.b;
                                androidx.work.b_2 input = androidx.work.b_2.b_3.a(inputBlob);
                                androidx.work.b_2 output = androidx.work.b_2.b_3.a(statement.getBlob(outputIndex));
                                long initialDelay = statement.getLong(initialDelayIndex);
                                long intervalDuration = statement.getLong(intervalDurationIndex);
                                long flexDuration = statement.getLong(flexDurationIndex);
                                // Integer columns are read as long and narrowed with a cast.
                                // Values outside the int range wrap instead of failing.
                                int runAttemptCount = (int) statement.getLong(runAttemptCountIndex);
                                O0.a_2 backoffPolicy = W_2.c((int) statement.getLong(backoffPolicyIndex));
                                long backoffDelayDuration = statement.getLong(backoffDelayDurationIndex);
                                long lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex);
                                long minimumRetentionDuration = statement.getLong(minimumRetentionDurationIndex);
                                long scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex);
                                // Flag columns treat any non-zero value as true, so 2 or -1 also
                                // count as true.
                                boolean runInForeground = (int) statement.getLong(runInForegroundIndex) != 0;
                                y_2 outOfQuotaPolicy = W_2.e((int) statement.getLong(outOfQuotaPolicyIndex));
                                int periodCount = (int) statement.getLong(periodCountIndex);
                                int generation = (int) statement.getLong(generationIndex);
                                long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex);
                                int nextScheduleTimeOverrideGeneration = (int) statement.getLong(nextScheduleTimeOverrideGenerationIndex);
                                int stopReason = (int) statement.getLong(stopReasonIndex);
                                // trace_tag may be NULL and then stays null instead of being read
                                // as text.
                                boolean traceTagIsNull = statement.isNull(traceTagIndex);
                                Boolean backoffOnSystemInterruptions = null;
                                String traceTag = traceTagIsNull ? null : statement.r0(traceTagIndex);
                                Number interruptionsFlag;
                                // This column is three-valued. NULL stays a null Boolean, 0
                                // becomes false, and any other value becomes true.
                                if (statement.isNull(backoffOnSystemInterruptionsIndex)) {
                                    interruptionsFlag = null;
                                } else {
                                    interruptionsFlag = (int) statement.getLong(backoffOnSystemInterruptionsIndex);
                                }
                                if (interruptionsFlag != null) {
                                    backoffOnSystemInterruptions = interruptionsFlag.intValue() != 0;
                                }
                                q_2 networkType = W_2.d((int) statement.getLong(requiredNetworkTypeIndex));
                                j_2 networkRequest = W_2.j(statement.getBlob(requiredNetworkRequestIndex));
                                boolean requiresCharging = (int) statement.getLong(requiresChargingIndex) != 0;
                                boolean requiresDeviceIdle = (int) statement.getLong(requiresDeviceIdleIndex) != 0;
                                boolean requiresBatteryNotLow = (int) statement.getLong(requiresBatteryNotLowIndex) != 0;
                                boolean requiresStorageNotLow = (int) statement.getLong(requiresStorageNotLowIndex) != 0;
                                long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayIndex);
                                long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayIndex);
                                LinkedHashSet contentUriTriggers = W_2.a(statement.getBlob(contentUriTriggersIndex));
                                O0.d_2 constraints = new O0.d_2(networkRequest, networkType, requiresCharging, requiresDeviceIdle,
                                        requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay,
                                        contentUriTriggers);
                                result.add(new D_2(id, state, workerClassName, inputMergerClassName, input, output, initialDelay,
                                        intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration,
                                        lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy,
                                        periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason,
                                        traceTag, backoffOnSystemInterruptions));
                            }
                        } finally {
                            // The statement is closed even if reading or building a row throws,
                            // and any partially filled list is discarded.
                            statement.close();
                        }
                        return result;
                    }
                case 3:
                    // Returns true only for a null argument.
                    return value == null;
                default:
                    // The cast accepts only an OrderEntity or null. Any other type throws
                    // ClassCastException before TRUE is returned.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter((OrderEntity) value, "it");
                    return Boolean.TRUE;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
