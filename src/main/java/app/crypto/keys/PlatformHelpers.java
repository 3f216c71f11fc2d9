/*
 * Static pass-throughs to Files, NotificationChannel and Context, each forwarding its arguments
 * unchanged.
 */
package app.crypto.keys;

import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public final class PlatformHelpers {
    public static void createDirectories(Path path, FileAttribute[] attributes) throws IOException {
        // Creates any missing parent directories too; an existing directory at path is not an
        // error, but an existing non-directory file makes it throw.
        Files.createDirectories(path, attributes);
    }

    public static void disableBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    // Flag 4 is Context.RECEIVER_NOT_EXPORTED.
    public static void registerNotExportedReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 4);
    }
}
