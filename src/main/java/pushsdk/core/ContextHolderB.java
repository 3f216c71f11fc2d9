package pushsdk.core;

import base.ComponentBase;

import android.content.Context;
import android.text.TextUtils;

import org.melvirex.sdk.storage.SharedPrefs;

/**
 * Holds the application context. ServiceLocator assigns serverData after construction.
 */
public final class ContextHolderB extends ComponentBase {
    public final Context context;

    static {
        ContextHolderB.class.toString();
    }

    public ContextHolderB(Context context) {
        super(1);
        this.context = context;
    }

    /**
     * The address this device is subscribed under, or null while it has none: PushMessageFactory
     * then only reports the message's status to the default address.
     */
    public final String findSubscription() {
        String address = SharedPrefs.getInstance(context).getString("address");
        return TextUtils.isEmpty(address) ? null : address;
    }
}
