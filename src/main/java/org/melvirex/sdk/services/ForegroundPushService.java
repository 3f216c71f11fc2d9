package org.melvirex.sdk.services;

import app.logging2.FileLogger;

import app.logs.LogEntry;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import org.melvirex.sdk.model.messaging.PushCmService;
import org.melvirex.sdk.storage.SharedPrefs;

public class ForegroundPushService extends Service {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        LogEntry startEntry = new LogEntry();
        startEntry.event = "wingsService";
        startEntry.level = "info";
        startEntry.status = "success";
        startEntry.detail = "foreground service start";
        startEntry.attemptNumber = 1;
        startEntry.source = "org.melvirex.sdk.services.ForegroundPushService";
        FileLogger.getInstance(getApplicationContext()).log(startEntry);

        SharedPrefs prefs = SharedPrefs.getInstance(this);
        // Missing prefs fall back: the name to "Service channel", the title to a fixed string, and
        // an icon of -1 to a fixed resource id.
        String name = prefs.getString("foreground_service_name");
        String title = prefs.getString("foreground_service_title");
        int iconId = prefs.getInt("foreground_icon");

        if (name == null) {
            name = "Service channel";
        }

        // Notification channels exist only on API 26+, and the channel has to exist before
        // startForeground posts to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel("push_channel", name, NotificationManager.IMPORTANCE_MIN);
            chan.setSound(null, null);
            getSystemService(NotificationManager.class).createNotificationChannel(chan);
        }

        if (title == null) {
            title = "foreground_push_title";
        }

        if (iconId == -1) {
            iconId = 2131231129;
        }

        NotificationCompat.Builder nb = new NotificationCompat.Builder(this, "push_channel");
        nb.setSmallIcon(iconId);
        // -2 is the lowest notification priority, which keeps this notification as unobtrusive as
        // possible.
        nb.setPriority(-2);
        // A single zero-length step, so the notification does not vibrate.
        nb.setVibrate(new long[]{DEFAULT_VALUE});
        nb.setContentTitle("");
        nb.setContentText(title);
        // 16 is the auto-cancel flag
        nb.setAutoCancel(true);

        // Notification id 1 must stay the same as the cancel(1) call below.
        startForeground(1, nb.build());

        // start receiving background data
        PushCmService.start(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Removes the notification that startForeground posted under id 1.
            notificationManager.cancel(1);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        }

        // The service stops right after handing off to the messaging service; the log below still
        // runs.
        stopSelf();

        LogEntry stopEntry = new LogEntry();
        stopEntry.event = "wingsService";
        stopEntry.level = "info";
        stopEntry.status = "success";
        stopEntry.detail = "foreground service stop";
        stopEntry.attemptNumber = 1;
        stopEntry.source = "org.melvirex.sdk.services.ForegroundPushService";
        FileLogger.getInstance(getApplicationContext()).log(stopEntry);

        // If the process is killed before the stop completes, the system restarts the service and
        // redelivers the last intent.
        return Service.START_REDELIVER_INTENT;
    }

}
