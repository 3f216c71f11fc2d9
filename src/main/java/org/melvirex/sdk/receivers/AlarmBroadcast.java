package org.melvirex.sdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.melvirex.sdk.utils.SdkUtils;

import push.network.PushServiceController;

public class AlarmBroadcast extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The service starts only when a "dpToken" extra is present, but the alarm is rescheduled
        // either way, even with a null token.
        String token = intent.getExtras().getString("dpToken");
        if (token != null) {
            PushServiceController
                    .getInstance(context)
                    .myStartService(context);
        }

        if (SdkUtils.canScheduleExactAlarms(context)){
            SdkUtils.scheduleServerAlarm(context.getApplicationContext(), token);
        }
    }

}
