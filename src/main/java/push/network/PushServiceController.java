package push.network;

import android.content.Context;
import android.content.Intent;

import org.melvirex.sdk.storage.SharedPrefs;

/**
 * Starts the SDK's direct-push service: sends the "org.melvirex.sdk.MESSAGING_EVENT" intent to this
 * app's package with the stored address and direct-push token, the extras that
 * org.melvirex.sdk.services.PushService reads.
 */
public final class PushServiceController {
    public static volatile PushServiceController instance;
    public final Context context;

    public PushServiceController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushServiceController getInstance(Context context) {
        if (instance == null) {
            synchronized (PushServiceController.class) {
                if (instance == null) {
                    instance = new PushServiceController(context);
                }
            }
        }
        return instance;
    }

    public static void startPushService(Context context) {
        getInstance(context).myStartService(context);
    }

    public void myStartService(Context context) {
        SharedPrefs prefs = SharedPrefs.getInstance(context);
        Intent intent = new Intent("org.melvirex.sdk.MESSAGING_EVENT");
        intent.setPackage(context.getApplicationContext().getPackageName());
        intent.putExtra("address", prefs.getString("address"));
        intent.putExtra("udpToken", prefs.getString("dpToken"));
        context.getApplicationContext().startService(intent);
    }
}
