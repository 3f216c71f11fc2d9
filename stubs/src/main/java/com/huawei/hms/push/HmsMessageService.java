package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Huawei push's message service (com.huawei.hms:push, which no registry here serves): the
 * Service whose callbacks the device's push kit calls with each message and each new token. Only the
 * callbacks the app's subclasses override; the push kit itself is device-side and not rebuilt.
 */
public abstract class HmsMessageService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onSendError(String messageId, Exception e) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
