package app.channels;

import android.app.NotificationChannel;

/**
 * First setting of the SDK's first notification channel (NotificationChannels.createChannels):
 * lights on, the counterpart of the second channel's NotificationLightsHelper.disableLights.
 */
public final class ChannelDefaults {
    public static void applyDefaults(NotificationChannel channel) {
        channel.enableLights(true);
    }
}
