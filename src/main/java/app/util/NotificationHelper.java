/*
 * Thin static wrappers around two platform calls: turning vibration on for a notification channel
 * and starting a foreground service from a context.
 */
package app.util;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;

public final class NotificationHelper {
    public static void enableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
