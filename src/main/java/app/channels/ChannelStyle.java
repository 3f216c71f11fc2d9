package app.channels;

import android.app.NotificationChannel;

/**
 * Style of the SDK's first notification channel: the badge is shown, the counterpart of the
 * second channel's PlatformHelpers.disableBadge.
 */
public final class ChannelStyle {
    public static void applyStyle(NotificationChannel channel) {
        channel.setShowBadge(true);
    }
}
