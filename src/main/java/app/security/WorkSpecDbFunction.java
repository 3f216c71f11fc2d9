/*
 * Runs one of three operations chosen by an integer selector, using one string fixed at
 * construction. Selector 0 takes a certificate entry and reports whether the certificate's
 * issued-to common name equals the string. Selector 1 loads the workspec row with that id and maps
 * every column into a WorkSpecEntry, returning null if there is no such row. Any other selector
 * deletes that row and returns VoidResult.INSTANCE. Both database branches prepare a statement,
 * bind the string as its only parameter, and close the statement in a finally block.
 */
package app.security;

import app.core.VoidResult;

import app.work2.WorkInfoState;
import app.work2.BackoffMode;
import app.work2.WorkConstraints;
import app.work2.RequiredNetwork;
import app.work2.QuotaPolicy;

import app.database.DbFunction;
import app.database.Connection;
import app.database.SqlStatement;
import app.database.CursorColumns;

import app.database.query.WorkSpecEntry;
import app.database.query.WorkColumnConverters;

import app.work.network.NetworkRequestHolder;

import runtime.support.Equality;

import android.net.http.SslCertificate;

import androidx.work.Data;

import java.security.cert.X509Certificate;
import java.util.LinkedHashSet;

public final class WorkSpecDbFunction implements DbFunction {
    /**
     * 0 compares a certificate name, 1 reads the row, and any other value deletes it.
     */
    public final int switching_field;
    /**
     * Serves as the row id in the database branches and as the expected common name in branch 0.
     */
    public final String $workSpecId;

    /**
     * The string comes first and the selector second, the reverse of the field order.
     */
    public WorkSpecDbFunction(String str, int i) {
        this.switching_field = i;
        this.$workSpecId = str;
    }

    /**
     * The type of obj depends on the selector: a CertEntry for 0 and a Connection otherwise. A
     * mismatch throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.switching_field) {
            case 0: {
                CertEntry certEntry = (CertEntry) obj;
                // SslCertificate wraps the X509 certificate to reach the common name of its
                // issued-to name, and that name is compared with the stored string; the Boolean
                // result is returned as an Object.
                return Equality.areEqual(new SslCertificate((X509Certificate) certEntry.getCertificate()).getIssuedTo().getCName(), this.$workSpecId);
            }
            case 1: {
                Connection connection = (Connection) obj;
                // Selects by id through a bound parameter, and only the first row the statement
                // yields is read below.
                SqlStatement statement = connection.prepare("SELECT * FROM workspec WHERE id=?");
                Object result;
                try {
                    // Parameter indexes start at 1, so this fills the only placeholder.
                    statement.bindText(1, this.$workSpecId);
                    // All column positions are looked up by name once, before stepping, so the
                    // reads below use fixed indexes.
                    int idColumn = CursorColumns.columnIndexOrThrow(statement, "id");
                    int stateColumn = CursorColumns.columnIndexOrThrow(statement, "state");
                    int workerClassNameColumn = CursorColumns.columnIndexOrThrow(statement, "worker_class_name");
                    int inputMergerClassNameColumn = CursorColumns.columnIndexOrThrow(statement, "input_merger_class_name");
                    int inputColumn = CursorColumns.columnIndexOrThrow(statement, "input");
                    int outputColumn = CursorColumns.columnIndexOrThrow(statement, "output");
                    int initialDelayColumn = CursorColumns.columnIndexOrThrow(statement, "initial_delay");
                    int intervalDurationColumn = CursorColumns.columnIndexOrThrow(statement, "interval_duration");
                    int flexDurationColumn = CursorColumns.columnIndexOrThrow(statement, "flex_duration");
                    int runAttemptCountColumn = CursorColumns.columnIndexOrThrow(statement, "run_attempt_count");
                    int backoffPolicyColumn = CursorColumns.columnIndexOrThrow(statement, "backoff_policy");
                    int backoffDelayDurationColumn = CursorColumns.columnIndexOrThrow(statement, "backoff_delay_duration");
                    int lastEnqueueTimeColumn = CursorColumns.columnIndexOrThrow(statement, "last_enqueue_time");
                    int minimumRetentionDurationColumn = CursorColumns.columnIndexOrThrow(statement, "minimum_retention_duration");
                    int scheduleRequestedAtColumn = CursorColumns.columnIndexOrThrow(statement, "schedule_requested_at");
                    int runInForegroundColumn = CursorColumns.columnIndexOrThrow(statement, "run_in_foreground");
                    int outOfQuotaPolicyColumn = CursorColumns.columnIndexOrThrow(statement, "out_of_quota_policy");
                    int periodCountColumn = CursorColumns.columnIndexOrThrow(statement, "period_count");
                    int generationColumn = CursorColumns.columnIndexOrThrow(statement, "generation");
                    int nextScheduleTimeOverrideColumn = CursorColumns.columnIndexOrThrow(statement, "next_schedule_time_override");
                    int nextScheduleTimeOverrideGenerationColumn = CursorColumns.columnIndexOrThrow(statement, "next_schedule_time_override_generation");
                    int stopReasonColumn = CursorColumns.columnIndexOrThrow(statement, "stop_reason");
                    int traceTagColumn = CursorColumns.columnIndexOrThrow(statement, "trace_tag");
                    int backoffOnSystemInterruptionsColumn = CursorColumns.columnIndexOrThrow(statement, "backoff_on_system_interruptions");
                    int requiredNetworkTypeColumn = CursorColumns.columnIndexOrThrow(statement, "required_network_type");
                    int requiredNetworkRequestColumn = CursorColumns.columnIndexOrThrow(statement, "required_network_request");
                    int requiresChargingColumn = CursorColumns.columnIndexOrThrow(statement, "requires_charging");
                    int requiresDeviceIdleColumn = CursorColumns.columnIndexOrThrow(statement, "requires_device_idle");
                    int requiresBatteryNotLowColumn = CursorColumns.columnIndexOrThrow(statement, "requires_battery_not_low");
                    int requiresStorageNotLowColumn = CursorColumns.columnIndexOrThrow(statement, "requires_storage_not_low");
                    int triggerContentUpdateDelayColumn = CursorColumns.columnIndexOrThrow(statement, "trigger_content_update_delay");
                    int triggerMaxContentDelayColumn = CursorColumns.columnIndexOrThrow(statement, "trigger_max_content_delay");
                    int contentUriTriggersColumn = CursorColumns.columnIndexOrThrow(statement, "content_uri_triggers");
                    // When hasRow is false nothing is read and the method returns null.
                    boolean hasRow = statement.step();
                    Boolean backoffOnSystemInterruptions = null;
                    result = null;
                    if (hasRow) {
                        String id = statement.getText(idColumn);
                        // Enum-valued columns are stored as integers and mapped back through
                        // WorkColumnConverters; the same applies to backoff policy, quota policy
                        // and network type below.
                        WorkInfoState state = WorkColumnConverters.stateFromInt((int) statement.getLong(stateColumn));
                        String workerClassName = statement.getText(workerClassNameColumn);
                        String inputMergerClassName = statement.getText(inputMergerClassNameColumn);
                        byte[] inputBlob = statement.getBlob(inputColumn);
                        Data empty = Data.EMPTY;
                        // The input and output columns hold serialized Data blobs, which are
                        // decoded with fromByteArray.
                        Data input = Data.Companion.fromByteArray(inputBlob);
                        Data output = Data.Companion.fromByteArray(statement.getBlob(outputColumn));
                        long initialDelay = statement.getLong(initialDelayColumn);
                        long intervalDuration = statement.getLong(intervalDurationColumn);
                        long flexDuration = statement.getLong(flexDurationColumn);
                        // Integer columns are read as long and narrowed with a cast.
                        int runAttemptCount = (int) statement.getLong(runAttemptCountColumn);
                        BackoffMode backoffPolicy = WorkColumnConverters.backoffPolicyFromInt((int) statement.getLong(backoffPolicyColumn));
                        long backoffDelayDuration = statement.getLong(backoffDelayDurationColumn);
                        long lastEnqueueTime = statement.getLong(lastEnqueueTimeColumn);
                        long minimumRetentionDuration = statement.getLong(minimumRetentionDurationColumn);
                        long scheduleRequestedAt = statement.getLong(scheduleRequestedAtColumn);
                        // Flags are stored as numbers: any nonzero value reads as true and 0 as
                        // false, so 1 gives true.
                        boolean runInForeground = (int) statement.getLong(runInForegroundColumn) != 0;
                        QuotaPolicy outOfQuotaPolicy = WorkColumnConverters.quotaPolicyFromInt((int) statement.getLong(outOfQuotaPolicyColumn));
                        int periodCount = (int) statement.getLong(periodCountColumn);
                        int generation = (int) statement.getLong(generationColumn);
                        long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideColumn);
                        int nextScheduleTimeOverrideGeneration = (int) statement.getLong(nextScheduleTimeOverrideGenerationColumn);
                        int stopReason = (int) statement.getLong(stopReasonColumn);
                        // trace_tag may be NULL, and a SQL NULL gives a null tag instead of
                        // reading text.
                        String traceTag = statement.isNull(traceTagColumn) ? null : statement.getText(traceTagColumn);
                        Number backoffValue;
                        // This flag has three outcomes: NULL stays null, 0 gives false, and any
                        // other value, such as 1, gives true.
                        if (statement.isNull(backoffOnSystemInterruptionsColumn)) {
                            backoffValue = null;
                        } else {
                            backoffValue = (int) statement.getLong(backoffOnSystemInterruptionsColumn);
                        }
                        if (backoffValue != null) {
                            backoffOnSystemInterruptions = backoffValue.intValue() != 0;
                            result = backoffOnSystemInterruptions;
                        }
                        RequiredNetwork requiredNetworkType = WorkColumnConverters.networkTypeFromInt((int) statement.getLong(requiredNetworkTypeColumn));
                        // The network request is decoded from its blob and, together with the
                        // network type, goes into the constraints below.
                        NetworkRequestHolder networkRequest = WorkColumnConverters.networkRequestFromBytes(statement.getBlob(requiredNetworkRequestColumn));
                        boolean requiresCharging = (int) statement.getLong(requiresChargingColumn) != 0;
                        boolean requiresDeviceIdle = (int) statement.getLong(requiresDeviceIdleColumn) != 0;
                        boolean requiresBatteryNotLow = (int) statement.getLong(requiresBatteryNotLowColumn) != 0;
                        boolean requiresStorageNotLow = (int) statement.getLong(requiresStorageNotLowColumn) != 0;
                        long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayColumn);
                        long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayColumn);
                        // Content URI triggers are decoded from a blob into an insertion-ordered
                        // set.
                        LinkedHashSet contentUriTriggers = WorkColumnConverters.triggersFromBytes(statement.getBlob(contentUriTriggersColumn));
                        // The network and device-state columns are grouped into one
                        // WorkConstraints before the entry is built.
                        WorkConstraints constraints = new WorkConstraints(networkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle,
                                requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                        // Arguments follow the WorkSpecEntry constructor order. A found row always
                        // ends with this entry as the result, replacing any value set above.
                        result = new WorkSpecEntry(id, state, workerClassName, inputMergerClassName, input, output, initialDelay,
                                intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration,
                                lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy,
                                periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason,
                                traceTag, backoffOnSystemInterruptions);
                    }
                } finally {
                    // The finally block releases the statement both on the normal path and when a
                    // read throws.
                    statement.close();
                }
                // Returns either the mapped entry or null for an id with no row.
                return result;
            }
            default: {
                Connection connection = (Connection) obj;
                // Deletes by the same id; an id with no row deletes nothing and the method still
                // returns normally.
                SqlStatement statement = connection.prepare("DELETE FROM workspec WHERE id=?");
                try {
                    statement.bindText(1, this.$workSpecId);
                    // A single step runs the delete, which produces no rows to read.
                    statement.step();
                } finally {
                    statement.close();
                }
                return VoidResult.INSTANCE;
            }
        }
    }
}
