/*
 * Supplies the direct-push token as an RxJava Single source. It emits the "dpToken" value from
 * SharedPrefs when one is present, and otherwise a freshly generated token; it never signals an
 * error itself.
 */
package app.push;

import android.content.Context;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.security.SecureRandom;

import org.melvirex.sdk.storage.SharedPrefs;

import push.network.PushServiceController;

/**
 * The direct-push (udp) token source of PushSDK.selfCheck.
 */
public final class PushContextProvider implements SingleOnSubscribe<String> {
    public final Context context;

    public PushContextProvider(Context context2) {
        this.context = context2;
    }

    @Override
    public final void subscribe(SingleEmitter<String> callback) {
        // A stored empty string is not null, so it is emitted as is.
        String string = SharedPrefs.getInstance(this.context).getString("dpToken");
        if (string == null) {
            // No stored token: build one from 14 random digits
            PushServiceController pushServiceController = PushServiceController.getInstance(this.context);
            StringBuilder builder = new StringBuilder(14);
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < 14; i++) {
                builder.append(random.nextInt(10));
            }
            // Each digit comes from SecureRandom.nextInt(10), so leading zeros stay, giving 17
            // characters such as "wdp03918274650192"; nothing here saves the value, so the next
            // call without a stored token draws new digits.
            string = "wdp" + builder;
        }
        callback.onSuccess(string);
    }
}
