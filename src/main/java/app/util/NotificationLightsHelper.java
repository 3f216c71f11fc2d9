/*
 * Static helper that turns lights off on a given notification channel.
 */
package app.util;

import android.app.NotificationChannel;

public final class NotificationLightsHelper {
    public static void disableLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(false);
    }
}
