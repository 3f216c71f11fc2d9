package app.push;

import android.content.Context;

/**
 * Carries the context for subscription logging. TAG is the Class toString, so it starts with
 * "class ".
 */
public final class SubscriptionLogContext {
    public static final String TAG = SubscriptionLogContext.class.toString();
    public final Context context;

    public SubscriptionLogContext(Context context2) {
        this.context = context2;
    }
}
