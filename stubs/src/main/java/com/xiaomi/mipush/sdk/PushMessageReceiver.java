package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Mi Push's message receiver (com.xiaomi.mipush.sdk), which no registry here serves.
 * Only the callbacks the SDK's PushXcmReceiver overrides. Mi Push delivers only through MIUI's push
 * service, which this machine has none of (see MiPushClient), so no broadcast reaches a callback.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
