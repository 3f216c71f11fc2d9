/*
 * Static one-line helpers: the UTC time zone from android.icu, the maximum delay for jobs
 * triggered by content changes, and handing an ApiResult to a TaskCompletionSource completer.
 */
package app.scheduling;

import android.app.job.JobInfo;
import android.icu.util.TimeZone;

import db.ApiResult;
import db.TaskCompletionSource;

public final class SchedulerUtils {

    public static TimeZone utcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static void setContentMaxDelay(JobInfo.Builder builder, long millis) {
        builder.setTriggerContentMaxDelay(millis /* ms */);
    }

    public static void completeWith(TaskCompletionSource.Completer completer,
            ApiResult result) {
        completer.complete(result);
    }
}
