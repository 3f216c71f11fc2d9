/*
 * Another kind-selected Function1: invoke casts its untyped argument according to kind and runs
 * one branch. Branch 1 runs a SELECT over workspec, computes every column position once, then
 * turns each row into one result object with its constraint columns grouped into a separate
 * object, closing the statement in finally. Branches 0, 3 and the default do small conversions on
 * a single value, and branch 2 hands its argument to MessageDao. Any throwable escaping a branch,
 * including a ClassCastException from a wrong argument, is rethrown unchanged.
 */
package app.crypto.keys;

import app.messages.MessageDao;
import kotlin.Unit;

import kotlin.collections.EmptyList;

import O0.B_2;
import O0.q_2;
import O0.y_2;

import W0.D_2;
import W0.W_2;

import com.evrevex.mobileagent.net.entity.device.Price;
import com.evrevex.mobileagent.net.entity.device.PriceVersion;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class WorkSpecQueryFunction implements kotlin.jvm.functions.Function1 {
    /**
     * Fixed at construction; values other than 0 to 3, negatives included, take the default
     * branch.
     */
    public final int kind;

    public WorkSpecQueryFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        try {
            switch (this.kind) {
                case 0:
                    {
                        // The argument is only cast: null or any Throwable gives Unit, while a
                        // non-Throwable fails with ClassCastException.
                        Throwable error = (Throwable) value;
                        return Unit.INSTANCE;
                    }
                case 1:
                    {
                        D0.b_2 connection = (D0.b_2) value;
                        // Fails fast on a null connection before any statement is prepared.
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connection, "_connection");
                        // Only rows whose stored state code is 1; the 33 columns looked up below
                        // are the same, in the same order, as in WorkDaoFunction's content-trigger
                        // query.
                        D0.d_2 statement = connection.W0("SELECT * FROM workspec WHERE state=1");
                        ArrayList result;
                        try {
                            // Each position is computed once, before the first row, and reused for
                            // every row; if any of these calls throws, the finally block still
                            // closes the statement.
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
                            result = new ArrayList<>();
                            // Each pass adds one object, so the list keeps the query's row order;
                            // with no matching rows it stays empty rather than null.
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
                                // Integer columns come back as long and are narrowed with an int
                                // cast, while durations and timestamps stay long.
                                int runAttemptCount = (int) statement.getLong(runAttemptCountIndex);
                                O0.a_2 backoffPolicy = W_2.c((int) statement.getLong(backoffPolicyIndex));
                                long backoffDelayDuration = statement.getLong(backoffDelayDurationIndex);
                                long lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex);
                                long minimumRetentionDuration = statement.getLong(minimumRetentionDurationIndex);
                                long scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex);
                                // Flag columns become booleans by != 0, so 1 or 2 read as true and
                                // only 0 as false.
                                boolean runInForeground = (int) statement.getLong(runInForegroundIndex) != 0;
                                y_2 outOfQuotaPolicy = W_2.e((int) statement.getLong(outOfQuotaPolicyIndex));
                                int periodCount = (int) statement.getLong(periodCountIndex);
                                int generation = (int) statement.getLong(generationIndex);
                                long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex);
                                int nextScheduleTimeOverrideGeneration = (int) statement.getLong(nextScheduleTimeOverrideGenerationIndex);
                                int stopReason = (int) statement.getLong(stopReasonIndex);
                                // isNull is tested first so a SQL NULL becomes Java null rather
                                // than being read as text.
                                String traceTag = statement.isNull(traceTagIndex) ? null : statement.r0(traceTagIndex);
                                Number interruptionsFlag;
                                // Three-way result: SQL NULL gives null, 0 gives FALSE, and any
                                // other value, say 1, gives TRUE; the column is not read as a
                                // number when it is NULL.
                                if (statement.isNull(backoffOnSystemInterruptionsIndex)) {
                                    interruptionsFlag = null;
                                } else {
                                    interruptionsFlag = (int) statement.getLong(backoffOnSystemInterruptionsIndex);
                                }
                                Boolean backoffOnSystemInterruptions = interruptionsFlag != null
                                        ? Boolean.valueOf(interruptionsFlag.intValue() != 0)
                                        : null;
                                q_2 networkType = W_2.d((int) statement.getLong(requiredNetworkTypeIndex));
                                X0.j_2 networkRequest = W_2.j(statement.getBlob(requiredNetworkRequestIndex));
                                boolean requiresCharging = (int) statement.getLong(requiresChargingIndex) != 0;
                                boolean requiresDeviceIdle = (int) statement.getLong(requiresDeviceIdleIndex) != 0;
                                boolean requiresBatteryNotLow = (int) statement.getLong(requiresBatteryNotLowIndex) != 0;
                                boolean requiresStorageNotLow = (int) statement.getLong(requiresStorageNotLowIndex) != 0;
                                long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayIndex);
                                long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayIndex);
                                LinkedHashSet contentUriTriggers = W_2.a(statement.getBlob(contentUriTriggersIndex));
                                // The network, device-state and content-trigger values go into one
                                // object, passed as the tenth argument below; its nine arguments
                                // are positional, so swapping two of the same type would still
                                // compile but mix up fields.
                                O0.d_2 constraints = new O0.d_2(networkRequest, networkType, requiresCharging, requiresDeviceIdle,
                                        requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay,
                                        contentUriTriggers);
                                // All 25 arguments are positional and several share a type, so
                                // their order must follow the constructor exactly.
                                result.add(new D_2(id, state, workerClassName, inputMergerClassName, input, output, initialDelay,
                                        intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration,
                                        lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy,
                                        periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason,
                                        traceTag, backoffOnSystemInterruptions));
                            }
                        } finally {
                            statement.close();
                        }
                        // Returned only after the finally block has closed the statement.
                        return result;
                    }
                case 2:
                    {
                        // The argument is cast and passed on; whatever that call returns goes back
                        // to the caller unchanged.
                        return MessageDao.deleteAll((D0.b_2) value);
                    }
                case 3:
                    {
                        H9.g_2.a_2 element = (H9.g_2.a_2) value;
                        // Returns the same element when it is an instance of the tested type,
                        // otherwise null; a null element also gives null, because instanceof is
                        // false for null.
                        return element instanceof ca.x_2 ? (ca.x_2) element : null;
                    }
                default:
                    {
                        PriceVersion version = (PriceVersion) value;
                        // A null PriceVersion fails here before getPrices is called.
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(version, "it");
                        List<Price> prices = version.getPrices();
                        // A null price list is replaced by EmptyList.INSTANCE, so callers never receive the
                        // null from getPrices.
                        return (Iterable) (prices == null ? EmptyList.INSTANCE : prices);
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only marks this path as ending for the
            // compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // With T erased the cast is not checked at runtime, so the original throwable, checked
        // exceptions included, propagates unchanged.
        throw (T) thrown;
    }
}
