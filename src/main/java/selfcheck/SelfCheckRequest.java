package selfcheck;

import android.content.Context;

import app.push.MiPushRegistrar;
import app.push.SubscriptionLogContext;
import app.push.TokenLogContext;

import pushsdk.core.ServiceLocator;

/**
 * State of PushSDK's self-check: which push clouds are on (set by PushSDK.clouds), the
 * repositories it runs through and the per-cloud token sources.
 */
public final class SelfCheckRequest {
    public final Context context;
    public final ServiceLocator locator;
    public final TokenLogContext tokenLogContext;
    public final SubscriptionLogContext subscriptionLogContext;
    public final MiPushRegistrar miPushRegistrar;
    public boolean googleEnabled;
    public boolean huaweiEnabled;
    public boolean xiaomiEnabled;
    public boolean udpEnabled;
    /**
     * Whether a successful self-check schedules the periodic background worker.
     */
    public boolean scheduleWorker;

    public SelfCheckRequest(Context context, ServiceLocator locator) {
        this.context = context;
        this.locator = locator;
        this.tokenLogContext = new TokenLogContext(context);
        this.subscriptionLogContext = new SubscriptionLogContext(context);
        this.miPushRegistrar = new MiPushRegistrar(context);
    }
}
