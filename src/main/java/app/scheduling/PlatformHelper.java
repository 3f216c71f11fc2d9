/*
 * Static one-call wrappers around Android notification, job scheduling and broadcast receiver
 * APIs. Each one applies a single channel, job-constraint or receiver setting to an object
 * supplied by the caller. NotificationChannel, setRequiresBatteryNotLow and registerReceiver with
 * a flags argument all need API 26 or newer.
 */
package app.scheduling;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.IntentFilter;

import android.content.BroadcastReceiver;

public final class PlatformHelper {

    public static NotificationChannel createFallbackChannel(String channelName)
    {
        // The channel id is fixed, so each call describes the same channel and only the
        // user-visible name differs; the importance is the default level, which makes sound but
        // does not peek.
        return new NotificationChannel(
                "fcm_fallback_notification_channel",
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT
        );
    }

    public static void setPushChannelId(Notification.Builder builder)
    {
        builder.setChannelId("HwPushChannelID");
    }

    public static void silenceChannel(NotificationChannel channel) {
        // Null sound and null audio attributes make the channel silent; this has to happen before
        // the channel is registered with NotificationManager, because the app cannot change a
        // channel's sound after that.
        channel.setSound(null, null);
    }

    public static void setBatteryNotLowRequired(JobInfo.Builder builder, boolean required)
    {
        // With required true, the job waits while the battery is low; false removes that
        // constraint.
        builder.setRequiresBatteryNotLow(required);
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter)
    {
        context.registerReceiver(receiver, filter, 2 /* Context.RECEIVER_EXPORTED */);
    }
}
