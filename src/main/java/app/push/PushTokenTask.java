package app.push;

import H9.h;

import android.content.Context;

import c9.m_2;

import ca.D_2;
import ca.Q_2;
import ca.w_2;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.common.ApiException;

import app.logging2.FileLogger;

import org.melvirex.sdk.model.subscription.Subscription;

import records.LogEntry;

import pushsdk.core.SortedStringMap;
import pushsdk.core.SubscribeRepository;

import booleans.B_2;

/**
 * kind chooses what f does: 0 fetches a push token, 1 starts a coroutine, and any other value
 * updates subscriber parameters.
 */
public final class PushTokenTask implements m_2 {
    public final int kind;
    public final Object holder;
    public final Object payload;

    public PushTokenTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.holder = obj;
        this.payload = obj2;
    }

    @Override
    public final void f(p9.a_2.a_3 callback) {
        switch (this.kind) {
            case 0:
                SubscriptionLogContext subscriptionLogContext = (SubscriptionLogContext) this.holder;
                String str = SubscriptionLogContext.TAG;
                Context context = subscriptionLogContext.context;
                // Only availability results 0, 9004 and 2 count as available. Any other result
                // signals "disable".
                if (!(HuaweiApiAvailability.getInstance().isHuaweiMobileNoticeAvailable(context) == 0 || HuaweiApiAvailability.getInstance().isHuaweiMobileNoticeAvailable(context) == 9004 || HuaweiApiAvailability.getInstance().isHuaweiMobileNoticeAvailable(context) == 2)) {
                    callback.c("disable");
                }
                try {
                    String appId = ((E8.d_2) D8.a_2.d(context)).b((String) this.payload);
                    String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    if (token == null || token.isEmpty()) {
                        FileLogger fileLogger = FileLogger.getInstance(context);
                        LogEntry logEntry = new LogEntry();
                        logEntry.action = "getToken";
                        logEntry.level = "error";
                        logEntry.status = "error";
                        logEntry.message = "obtaining HCM token returned null result";
                        logEntry.priority = 1;
                        logEntry.tag = str;
                        fileLogger.log(logEntry);
                        callback.c("disable");
                    }
                    FileLogger fileLogger2 = FileLogger.getInstance(context);
                    LogEntry logEntry2 = new LogEntry();
                    logEntry2.action = "getToken";
                    logEntry2.level = "info";
                    logEntry2.status = "success";
                    logEntry2.info = "token: " + token;
                    logEntry2.priority = 1;
                    logEntry2.tag = str;
                    fileLogger2.log(logEntry2);
                    callback.c(token);
                    return;
                } catch (ApiException e) {
                    FileLogger fileLogger3 = FileLogger.getInstance(context);
                    LogEntry logEntry3 = new LogEntry();
                    logEntry3.action = "getToken";
                    logEntry3.level = "error";
                    logEntry3.status = "error";
                    logEntry3.message = e.getMessage();
                    logEntry3.priority = 1;
                    logEntry3.tag = str;
                    fileLogger3.log(logEntry3);
                    callback.c("disable");
                    return;
                }
            // holder must be the parent coroutine context and payload the coroutine body started
            // with this callback.
            case 1:
                H9.g_2 coroutineContext = (H9.g_2) this.holder;
                H9.g_2 newContext = w_2.a(h.a, coroutineContext, true);
                la.c_2 dispatcher = Q_2.a;
                // Falls back to the default dispatcher when the context has no interceptor
                H9.g_2 combinedContext = newContext != dispatcher && newContext.u(H9.f_2.a_2.a) == null ? newContext.h0(dispatcher) : newContext;
                ca.a_2 coroutine = new ka.c_2<>(combinedContext, callback);
                ka.a_2 cancellable = new ka.a_2(coroutine);
                h9.c_2.i(callback, new h9.a_2(cancellable));
                coroutine.o0(D_2.DEFAULT, coroutine, (B_2) this.payload);
                return;
            // Sends only the OS version and vendor info taken from the payload subscription.
            default:
                SubscribeRepository subscribeRepository = (SubscribeRepository) this.holder;
                SortedStringMap params = new SortedStringMap();
                Subscription sub = (Subscription) this.payload;
                params.put("osVersion", sub.getOsVersion());
                params.put("vendorInfo", sub.getVendorInfo());
                subscribeRepository.updateSubscriber(null, params, callback);
                return;
        }
    }
}
