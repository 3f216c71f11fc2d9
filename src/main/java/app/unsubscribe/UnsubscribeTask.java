package app.unsubscribe;

import android.content.Context;

import app.logging2.FileLogger;
import app.logs.LogEntry;

import com.huawei.hms.aaid.HmsInstanceId;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.concurrent.Callable;

import pushsdk.core.SubscribeRepository;

/**
 * Drops the device's Huawei (HCM) and Xiaomi (XCM) push registrations, run in the background after
 * a successful unsubscribe (UnsubscribeCallback) and after a failed subscribe
 * (SubscribeRepository.sendSubscription), so that those clouds hand out new tokens on the next
 * self-check. A cloud is left alone when its token is missing or "disable". A failure is only
 * logged; the result is always true.
 */
public final class UnsubscribeTask implements Callable<Boolean> {
    public final SubscribeRepository repository;
    public final String huaweiToken;
    public final String xiaomiToken;

    public UnsubscribeTask(SubscribeRepository repository, String huaweiToken, String xiaomiToken) {
        this.repository = repository;
        this.huaweiToken = huaweiToken;
        this.xiaomiToken = xiaomiToken;
    }

    @Override
    public Boolean call() {
        Context context = this.repository.context;
        if (isRegistered(this.huaweiToken)) {
            try {
                HmsInstanceId.getInstance(context).deleteAAID();
            } catch (Exception e) {
                logError(context, e);
            }
        }
        if (isRegistered(this.xiaomiToken)) {
            try {
                MiPushClient.unregisterPush(context);
            } catch (Exception e) {
                logError(context, e);
            }
        }
        return true;
    }

    private static boolean isRegistered(String token) {
        return token != null && !token.isEmpty() && !token.equals("disable");
    }

    private static void logError(Context context, Exception e) {
        FileLogger fileLogger = FileLogger.getInstance(context);
        LogEntry logEntry = new LogEntry();
        logEntry.event = "deleteToken";
        logEntry.level = "error";
        logEntry.status = "error";
        logEntry.errorDescription = e.getMessage();
        logEntry.attemptNumber = 1;
        logEntry.source = "subscribe-repository";
        fileLogger.log(logEntry);
    }
}
