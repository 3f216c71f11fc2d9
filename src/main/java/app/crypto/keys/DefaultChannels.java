/*
 * Creates a channel with id default_channel_id at importance 3 (IMPORTANCE_DEFAULT) and turns off
 * vibration on a given channel.
 */
package app.crypto.keys;

import android.app.NotificationChannel;

public final class DefaultChannels {
    public static NotificationChannel createDefaultChannel() {
        return new NotificationChannel("default_channel_id", "Уведомления", 3);
    }

    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }
}
