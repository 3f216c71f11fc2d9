package notification;

import app.crypto.keys.ChannelHelpers;
import app.crypto.keys.DefaultChannels;
import app.crypto.keys.PlatformHelpers;
import app.logging2.FileLogger;
import app.util.NotificationHelper;
import app.util.NotificationLightsHelper;

import app.notifications.ChannelSetup;

import app.channels.ChannelDefaults;
import app.channels.ChannelStyle;

import app.logs.LogEntry;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.evrevex.mobileagent.R;

/**
 * Resolves the notification texts and icon from resources and creates the app's two notification
 * channels.
 */
public final class NotificationChannels {

    public final Context context;

    public final String channelDescription;
    public final String channelName;
    public final String groupName;
    public final int iconResId;
    // Read by PushMessageFactory for the notification's intent target and channel.
    public final String packageName;
    public String pendingIntentClsName;
    public final String channelId;

    static {
        NotificationChannels.class.toString();
    }

    public NotificationChannels(Context context) {
        this.context = context;
        channelName = context.getResources().getString(R.string.notification_channel);
        channelDescription = context.getResources().getString(R.string.notification_channel);
        groupName = context.getResources().getString(R.string.notification_group);
        // The icon is looked up by a drawable name held in a string resource; getIdentifier
        // returns 0 when no drawable has that name.
        iconResId = context.getResources().getIdentifier(context.getString(R.string.notify_icon), "drawable", context.getPackageName());
        packageName = context.getPackageName();
        // The channel that createChannels makes first (ChannelHelpers.createChannel).
        channelId = "1";
    }

    // NOTIFICATION CHANNELS

    public static void createChannels(Context context) {
        int sdk = Build.VERSION.SDK_INT;
        // getSystemService may return null, so it is checked before the first channel is created.
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

        // notification channels exist from Android O on
        if (sdk >= Build.VERSION_CODES.O) {

            //create a channel
            NotificationChannel notificationChannel1 = ChannelHelpers.createChannel();

            //configurations of notification channel
            ChannelDefaults.applyDefaults(notificationChannel1);

            //configure the notification channel
            ChannelStyle.applyStyle(notificationChannel1);

            //enable vibration
            NotificationHelper.enableVibration(notificationChannel1);

            //configuration for channel one
            ChannelSetup.setupChannel(notificationChannel1);

            //without a manager the failure is logged and no channel is created
            if (notificationManager != null) {
                // Channel one is fully configured before this call because an app cannot change
                // most channel settings once the channel exists.
                notificationManager.createNotificationChannel(notificationChannel1);
            } else {
                FileLogger logger = FileLogger.getInstance(context);
                LogEntry entry = new LogEntry();
                entry.event = "notifyManager";
                entry.level = "error";
                entry.status = "error";
                entry.errorDescription = "notificationManager is NULL";
                entry.attemptNumber = 1;
                entry.source = "notify-manager";
                logger.log(entry);
                // Returning here also skips channel two, so neither channel exists until a later
                // call finds a manager.
                return;
            }

            // now create the second notification channel
            NotificationChannel notificationChannel2 = DefaultChannels.createDefaultChannel();

            //switch the lights of the channel off
            NotificationLightsHelper.disableLights(notificationChannel2);

            //hide the notification badge
            PlatformHelpers.disableBadge(notificationChannel2);

            //disable vibration
            DefaultChannels.disableVibration(notificationChannel2);


            //create the notification channel
            notificationManager.createNotificationChannel(notificationChannel2);
        }
    }
}
