/*
 * Registers the device with the push server as an RxJava Single source. It builds subscribe
 * parameters from the prefix.suffix identifier, the push tokens, the OS release and vendor info,
 * writes a trace log entry, and sends the request asynchronously through the shared Retrofit
 * client. SubscribeCallback receives the emitter and completes the Single, so subscribe itself
 * never signals success. When the repository has no server URL it logs an error and throws, and
 * Single.create turns that into onError.
 */
package app.push.tasks;

import app.logging2.FileLogger;
import app.logs.LogEntry;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import app.push.network.RetrofitClient;

import pushsdk.core.SubscribeCallback;
import pushsdk.core.SubscribeRepository;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;

import org.melvirex.sdk.api.IServerData;
import org.melvirex.sdk.api.requestParams.SubscribeParams;
import org.melvirex.sdk.model.PushSDK;
import org.melvirex.sdk.utils.SdkUtils;

import selfcheck.AppInfo;

public final class SubscribeTask implements SingleOnSubscribe {
    public final PushSDK pushSdk;
    public final String suffix;
    public final String prefix;
    public final String googleToken;
    public final String huaweiToken;
    public final String xiaomiToken;

    public SubscribeTask(PushSDK pushSdk, String suffix, String prefix, String googleToken, String huaweiToken, String xiaomiToken) {
        this.pushSdk = pushSdk;
        this.suffix = suffix;
        this.prefix = prefix;
        this.googleToken = googleToken;
        this.huaweiToken = huaweiToken;
        this.xiaomiToken = xiaomiToken;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        SubscribeRepository subscribeRepository = this.pushSdk.repositories.loggingHelper;
        subscribeRepository.getClass();
        // Joined with a dot, so prefix "app" and suffix "main" give "app.main".
        String qualifiedId = this.prefix + "." + this.suffix;
        Context context = subscribeRepository.context;
        if (((IServerData) subscribeRepository.serverData).getServerUrl() != null) {
            AppInfo deviceInfo = AppInfo.getInstance();
            String google = this.googleToken;
            String huawei = this.huaweiToken;
            String xiaomi = this.xiaomiToken;
            // The fourth token slot is passed as null; only the three stored tokens are given.
            String[] pushTokens = SdkUtils.buildPushTokens(google, huawei, xiaomi, null);
            HashMap<String, String> map = new HashMap<>();
            // The notification permission state is sent as the string form of the Boolean, such as
            // "true".
            map.put("pushEnabled", SdkUtils.areNotificationsEnabled(context).toString());
            deviceInfo.getClass();
            String os = Build.VERSION.RELEASE;
            String deviceModel = AppInfo.getVendorInfo();
            SubscribeParams subscribeParams = new SubscribeParams(subscribeRepository.context, qualifiedId, "Android", os, deviceModel, pushTokens, map);
            FileLogger eventLogger = FileLogger.getInstance(context);
            LogEntry logEntry = new LogEntry();
            logEntry.event = "subscribe";
            logEntry.level = "trace";
            logEntry.status = "success";
            logEntry.errorCode = null;
            logEntry.errorDescription = null;
            logEntry.attemptNumber = 1;
            logEntry.source = "subscribe-repository";
            // The log records the request parameters as built, so the entry shows exactly what is
            // sent.
            logEntry.requestParameters = subscribeParams.toString();
            eventLogger.log(logEntry);
            SubscribeCallback subscribeCallback = new SubscribeCallback(subscribeRepository, subscribeParams, emitter, qualifiedId, google, huawei, xiaomi, this.suffix, this.prefix);
            // The client is initialised with the repository's server data before the instance is
            // fetched again and used, so the request is built against that server data.
            RetrofitClient.getInstance(context).init(context, (IServerData) subscribeRepository.serverData);
            RetrofitClient retrofitClient = RetrofitClient.getInstance(context);
            // enqueue returns at once; the Single stays pending until the callback calls the
            // emitter.
            retrofitClient.apiService.subscribe(subscribeParams, retrofitClient.buildHeaders(context, 3)).enqueue(subscribeCallback);
            return;
        } else {
            FileLogger eventLogger = FileLogger.getInstance(context);
            LogEntry logEntry = new LogEntry();
            logEntry.event = "subscribe";
            logEntry.level = "error";
            logEntry.status = "error";
            logEntry.errorCode = null;
            logEntry.errorDescription = context.getString(2131821710);
            logEntry.attemptNumber = 1;
            logEntry.source = "subscribe-repository";
            eventLogger.log(logEntry);
            // Single.create reports a throw from subscribe to the subscriber as onError; no
            // request is sent on this path.
            throw new NullPointerException("subscribe(): server url is NULL");
        }
    }
}
