/*
 * Static wrappers for notification channel calls and a Configuration field write.
 */
package app.crypto.keys;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Configuration;

public final class ChannelHelpers {
    public static NotificationChannel createChannel() {
        return new NotificationChannel("1", "default channel", 4);
    }

    public static NotificationChannel getChannel(NotificationManager manager) {
        // Looks up id "1", the id createChannel uses; the manager returns null until such a
        // channel has been created.
        return manager.getNotificationChannel("1");
    }

    public static void noOp() {
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }
}
