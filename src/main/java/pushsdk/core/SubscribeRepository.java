package pushsdk.core;

import android.content.Context;

import app.callbacks.UpdateSubscriberCallback;

import app.logging2.FileLogger;

import app.logs.LogEntry;

import app.push.PushTokenTask;

import app.push.network.RetrofitClient;

import base.ComponentBase;

import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.melvirex.sdk.api.IServerData;
import org.melvirex.sdk.api.requestParams.UpdateSubscriberParams;
import org.melvirex.sdk.api.response.SubscriberInfo;
import org.melvirex.sdk.model.subscription.Subscription;
import org.melvirex.sdk.storage.SharedPrefs;
import org.melvirex.sdk.utils.ResponseMapper;
import org.melvirex.sdk.utils.SdkUtils;

public final class SubscribeRepository extends ComponentBase {
    public final Context context;

    public SubscribeRepository(Context context) {
        super(1);
        this.context = context;
    }

    /**
     * A missing server URL throws NullPointerException to the caller, while a missing stored
     * address goes to callback.a. Both cases are logged first.
     */
    public final void updateSubscriber(String subIdentifier, TreeMap customFields, p9.a_2.a_3 callback) {
        // Starts at 0 on each call and is handed to UpdateSubscriberCallback.
        AtomicInteger attempts = new AtomicInteger();
        Context context = this.context;
        // SubscribeCallback writes this key after a successful subscribe. If the key is absent,
        // the update stops below.
        String address = SharedPrefs.getInstance(context).getString("address");
        if (((IServerData) this.serverData).getServerUrl() == null) {
            FileLogger fileLogger = FileLogger.getInstance(context);
            LogEntry logEntry = new LogEntry();
            logEntry.method = "updateSubscriber";
            logEntry.level = "error";
            logEntry.status = "error";
            logEntry.message = context.getString(2131821710);
            logEntry.attempt = 1;
            logEntry.source = "subscribe-repository";
            fileLogger.log(logEntry);
            throw new NullPointerException("server url is NULL");
        }
        if (address == null) {
            FileLogger fileLogger = FileLogger.getInstance(context);
            LogEntry logEntry = new LogEntry();
            logEntry.method = "updateSubscriber";
            logEntry.level = "error";
            logEntry.status = "error";
            logEntry.message = context.getString(2131821707);
            logEntry.attempt = 1;
            logEntry.source = "subscribe-repository";
            fileLogger.log(logEntry);
            callback.a(new Throwable("address is NULL"));
            return;
        }
        // The client is initialised with the current server data on every call, before the
        // instance is fetched and used.
        RetrofitClient.getInstance(context).init(context, (IServerData) this.serverData);
        RetrofitClient retrofitClient = RetrofitClient.getInstance(context);
        UpdateSubscriberParams updateSubscriberParams = new UpdateSubscriberParams(context, address, subIdentifier, customFields);
        c9.k_2 request = retrofitClient.api.updateSubscriber(updateSubscriberParams, retrofitClient.getHeaders(context, 3)).e(new ResponseMapper());
        TimeUnit unit = TimeUnit.SECONDS;
        request.h().g(x9.a_2.b).d(d9.a_2.a()).a(new UpdateSubscriberCallback(this, attempts, callback));
    }

    /**
     * Returns true, meaning changed, when the list or a required subscription field is null, when
     * an address differs, or on any exception, including a null subscription.
     */
    public final boolean isSubscriberChanged(Subscription subscription, List subscriberInfoList) {
        try {
            if (subscriberInfoList == null || subscription.getAddress() == null || subscription.getOsVersion() == null || subscription.getClientId() == null) {
                FileLogger fileLogger = FileLogger.getInstance(this.context);
                LogEntry logEntry = new LogEntry();
                logEntry.method = "checkSubscriberGet";
                logEntry.level = "error";
                logEntry.status = "error";
                logEntry.message = "Subscription params is null";
                logEntry.attempt = 1;
                logEntry.source = "subscribe-repository";
                fileLogger.log(logEntry);
                return true;
            }
            // Only the first entry that differs decides the result, and an empty list returns
            // false.
            for (SubscriberInfo subscriberInfo : (List<SubscriberInfo>) subscriberInfoList) {
                if (!SdkUtils.equalsNonEmpty(subscriberInfo.getAddress(), subscription.getAddress())) {
                    return true;
                }
                // An OS or vendor mismatch with a matching address starts PushTokenTask in the
                // background and still returns false.
                if (!SdkUtils.equalsNonEmpty(subscriberInfo.getOsVersion(), subscription.getOsVersion()) || !SdkUtils.equalsNonEmpty(subscriberInfo.getVendorInfo(), subscription.getVendorInfo())) {
                    PushTokenTask pushTokenTask = new PushTokenTask(2, this, subscription);
                    c9.k_2 pushTokenSingle = new p9.a_2<>(pushTokenTask);
                    c9.j_2 ioScheduler = x9.a_2.b;
                    pushTokenSingle.d(ioScheduler).g(ioScheduler).a(new k9.c_2<>(i9.a_2.c, i9.a_2.d));
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            FileLogger fileLogger = FileLogger.getInstance(this.context);
            LogEntry logEntry = new LogEntry();
            logEntry.method = "checkSubscriberGet";
            logEntry.level = "error";
            logEntry.status = "error";
            logEntry.exceptionMessage = e.getMessage();
            logEntry.attempt = 1;
            logEntry.source = "subscribe-repository";
            fileLogger.log(logEntry);
            return true;
        }
    }
}
