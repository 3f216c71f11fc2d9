/*
 * Obtains a Xiaomi push registration id and reports it through an RxJava SingleEmitter. The
 * emitter receives exactly one signal per call: "disable" when the device should not use MIUI
 * push, an empty string when no id comes back, the id itself on success, or the thrown exception.
 * Registration is started only from the app's main process, which isMainProcess decides by
 * matching the current pid and process name. Every outcome except "disable" is also written
 * through FileLogger with event "getToken" and source "xcm-token-receiver".
 */
package app.push;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Process;

import com.xiaomi.channel.commonutils.android.Region;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Iterator;
import java.util.List;

import app.logging2.FileLogger;

import app.logs.LogEntry;

import io.reactivex.SingleEmitter;

public final class MiPushRegistrar {
    static {
        SubscriptionLogContext.class.toString();
    }

    public final Context context;

    public MiPushRegistrar(Context context2) {
        this.context = context2;
    }

    public final void registerAndFetchToken(String str, String str2, SingleEmitter callback) {
        // Checked first, so devices that should not use MIUI push never call any other client
        // method.
        if (!MiPushClient.shouldUseMIUIPush(this.context)) {
            callback.onSuccess("disable");
            return;
        }
        String str4 = "";
        try {
            // Secondary processes skip region setup and registration and only read whatever id
            // already exists.
            if (isMainProcess()) {
                MiPushClient.setRegion(Region.Europe);
                MiPushClient.registerPush(this.context, str, str2);
            }
            // The id is read right after registerPush, so on a first run it may still be absent
            // and take the empty-id branch below.
            String regId = MiPushClient.getRegId(this.context);
            MiPushClient.setAlias(this.context, regId, null);
            MiPushClient.setUserAccount(this.context, regId, "all");
            // A missing id counts as success with an empty token, not as an error, so subscribers
            // must treat "" as no token.
            if (regId == null || regId.isEmpty()) {
                FileLogger fileLogger = FileLogger.getInstance(this.context);
                LogEntry logEntry = new LogEntry();
                logEntry.event = "getToken";
                logEntry.level = "error";
                logEntry.result = "error";
                logEntry.errorDescription = "Obtaining XCM token returned null result";
                logEntry.attemptNumber = 1;
                logEntry.source = "xcm-token-receiver";
                fileLogger.log(logEntry);
                callback.onSuccess(str4);
                return;
            }
            FileLogger fileLogger2 = FileLogger.getInstance(this.context);
            LogEntry logEntry2 = new LogEntry();
            logEntry2.event = "getToken";
            logEntry2.level = "info";
            logEntry2.result = "success";
            logEntry2.detail = "token: " + regId;
            logEntry2.attemptNumber = 1;
            logEntry2.source = "xcm-token-receiver";
            fileLogger2.log(logEntry2);
            callback.onSuccess(regId);
        } catch (Exception e) {
            FileLogger fileLogger3 = FileLogger.getInstance(this.context);
            LogEntry logEntry3 = new LogEntry();
            logEntry3.event = "getToken";
            logEntry3.level = "error";
            logEntry3.result = "error";
            logEntry3.errorDescription = e.getMessage();
            logEntry3.attemptNumber = 1;
            logEntry3.source = "xcm-token-receiver";
            fileLogger3.log(logEntry3);
            callback.onError(e);
        }
    }

    // True when running in the application's own process
    public final boolean isMainProcess() {
        // The loop returns true only when an entry has both this pid and the application's
        // configured process name; otherwise the result is false.
        List runningAppProcesses = ((ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        String str = this.context.getApplicationInfo().processName;
        int myPid = Process.myPid();
        Iterator it = runningAppProcesses.iterator();
        while (it.hasNext()) {
            RunningAppProcessInfo runningAppProcessInfo = (RunningAppProcessInfo) it.next();
            if (runningAppProcessInfo.pid == myPid && str.equals(runningAppProcessInfo.processName)) {
                return true;
            }
        }
        return false;
    }
}
