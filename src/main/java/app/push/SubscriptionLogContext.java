/*
 * Requests a Huawei push token and reports it through an RxJava SingleEmitter. It first checks
 * Huawei services availability, then reads the app id from the AppGallery Connect config and asks
 * HmsInstanceId for an "HCM" token. A token is emitted as success; an empty result or an
 * ApiException is logged and emitted as the string "disable", so this path reports failure through
 * onSuccess rather than onError.
 */
package app.push;

import android.content.Context;

import app.logging2.FileLogger;
import app.logs.LogEntry;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.common.ApiException;

import io.reactivex.SingleEmitter;

public final class SubscriptionLogContext {
    /**
     * Class.toString() prefixes "class ", so every log entry's source reads "class
     * app.push.SubscriptionLogContext".
     */
    public static final String TAG = SubscriptionLogContext.class.toString();
    public final Context context;

    public SubscriptionLogContext(Context context2) {
        this.context = context2;
    }

    /**
     * The Huawei (HCM) token source of PushSDK.selfCheck; appIdKey names the app id in the
     * AppGallery Connect config. Moved here out of the merged app.push.PushTokenTask (kind 0).
     */
    public void getToken(SingleEmitter callback, String appIdKey) {
        String str = SubscriptionLogContext.TAG;
        Context context = this.context;
        // The availability call is repeated for each comparison, so it runs up to three times;
        // only the results 0, 9004 and 2 pass the check.
        if (!(HuaweiApiAvailability.getInstance().isHuaweiMobileNoticeAvailable(context) == 0 || HuaweiApiAvailability.getInstance().isHuaweiMobileNoticeAvailable(context) == 9004 || HuaweiApiAvailability.getInstance().isHuaweiMobileNoticeAvailable(context) == 2)) {
            callback.onSuccess("disable");
        }
        try {
            // appIdKey is looked up in the config loaded from this context.
            String appId = AGConnectServicesConfig.fromContext(context).getString(appIdKey);
            // getToken here blocks until the token service answers.
            String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
            // Null and empty tokens are handled alike, logged as an error and reported as
            // "disable".
            if (token == null || token.isEmpty()) {
                FileLogger fileLogger = FileLogger.getInstance(context);
                LogEntry logEntry = new LogEntry();
                logEntry.event = "getToken";
                logEntry.level = "error";
                logEntry.status = "error";
                logEntry.errorDescription = "obtaining HCM token returned null result";
                logEntry.attemptNumber = 1;
                logEntry.source = str;
                fileLogger.log(logEntry);
                callback.onSuccess("disable");
                return;
            }
            FileLogger fileLogger2 = FileLogger.getInstance(context);
            LogEntry logEntry2 = new LogEntry();
            logEntry2.event = "getToken";
            logEntry2.level = "info";
            logEntry2.status = "success";
            logEntry2.detail = "token: " + token;
            logEntry2.attemptNumber = 1;
            logEntry2.source = str;
            fileLogger2.log(logEntry2);
            callback.onSuccess(token);
            return;
        } catch (ApiException e) {
            FileLogger fileLogger3 = FileLogger.getInstance(context);
            LogEntry logEntry3 = new LogEntry();
            logEntry3.event = "getToken";
            logEntry3.level = "error";
            logEntry3.status = "error";
            logEntry3.errorDescription = e.getMessage();
            logEntry3.attemptNumber = 1;
            logEntry3.source = str;
            fileLogger3.log(logEntry3);
            callback.onSuccess("disable");
            return;
        }
    }
}
