package app.notifications;

import android.app.Notification;
import android.app.NotificationChannel;

/**
 * Last setting of the SDK's first (high-importance) notification channel: its notifications show
 * in full on the lock screen.
 */
public final class ChannelSetup {
    public static void setupChannel(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
