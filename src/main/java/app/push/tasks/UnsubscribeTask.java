/*
 * Unregisters the device from the push server as an RxJava Single source. It reads the stored
 * address and four push tokens from SharedPrefs, then checks that the repository has a server URL
 * and that an address exists. It then sends an unsubscribe request whose response is mapped,
 * limited to 30 seconds, run on the io scheduler and delivered on the main thread to
 * UnsubscribeCallback, which holds the emitter. A missing URL is thrown, while a missing address
 * is emitted as onError directly. In both cases an error log entry is written and no request is
 * sent.
 */
package app.push.tasks;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.logs.LogEntry;

import app.logging2.FileLogger;

import app.push.network.RetrofitClient;

import pushsdk.core.SubscribeRepository;
import pushsdk.core.UnsubscribeCallback;

import android.content.Context;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.melvirex.sdk.api.IServerData;
import org.melvirex.sdk.api.requestParams.UnsubscribeParams;
import org.melvirex.sdk.model.PushSDK;
import org.melvirex.sdk.storage.SharedPrefs;
import org.melvirex.sdk.utils.UnsubscribeResponseFunction;
import org.melvirex.sdk.utils.SdkUtils;

public final class UnsubscribeTask implements SingleOnSubscribe {
    public final PushSDK pushSdk;
    public final String payload;
    public final boolean flag;

    public UnsubscribeTask(PushSDK pushSdk, String payload, boolean flag) {
        this.pushSdk = pushSdk;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        PushSDK pushSDK = this.pushSdk;
        SubscribeRepository subscribeRepository = pushSDK.repositories.loggingHelper;
        Context context = pushSDK.context;
        // getString can yield null when no address is stored, and that case is caught by the
        // address check below.
        String address = SharedPrefs.getInstance(context).getString("address");
        String googleToken = SharedPrefs.getInstance(context).getString("googleToken");
        String huaweiToken = SharedPrefs.getInstance(context).getString("huaweiToken");
        String xiaomiToken = SharedPrefs.getInstance(context).getString("xiaomiToken");
        String dpToken = SharedPrefs.getInstance(context).getString("dpToken");
        Boolean flagValue = this.flag;
        subscribeRepository.getClass();
        // The counter starts at 1 after the increment and is handed to the callback together with
        // the other request state.
        AtomicInteger atomicInteger = new AtomicInteger();
        atomicInteger.getAndIncrement();
        Context repositoryContext = subscribeRepository.context;
        // The URL check comes first, so if both URL and address are missing, the thrown
        // NullPointerException is what reaches the subscriber, through Single.create's onError.
        if (((IServerData) subscribeRepository.serverData).getServerUrl() == null) {
            FileLogger eventLogger = FileLogger.getInstance(repositoryContext);
            LogEntry logEntry = new LogEntry();
            logEntry.event = "unsubscribe";
            logEntry.level = "error";
            logEntry.status = "error";
            logEntry.requestParameters = null;
            logEntry.errorDescription = repositoryContext.getString(2131821710);
            logEntry.attemptNumber = 1;
            logEntry.source = "subscribe-repository";
            eventLogger.log(logEntry);
            throw new NullPointerException("server url is NULL");
        }
        if (address == null) {
            FileLogger eventLogger = FileLogger.getInstance(repositoryContext);
            LogEntry logEntry = new LogEntry();
            logEntry.event = "unsubscribe";
            logEntry.level = "error";
            logEntry.status = "error";
            logEntry.requestParameters = null;
            logEntry.errorDescription = repositoryContext.getString(2131821707);
            logEntry.attemptNumber = 1;
            logEntry.source = "subscribe-repository";
            eventLogger.log(logEntry);
            // The error goes to the emitter without throwing, so subscribe returns normally.
            emitter.onError(new Throwable("address is NULL"));
        } else {
            // Unlike SubscribeTask, this call includes the stored dp token as the fourth token.
            String[] pushTokens = SdkUtils.buildPushTokens(googleToken, huaweiToken, xiaomiToken, dpToken);
            UnsubscribeParams unsubscribeParams = new UnsubscribeParams(repositoryContext, address, pushTokens, this.payload);
            RetrofitClient retrofitClient = RetrofitClient.getInstance(repositoryContext);
            // If no response arrives within 30 seconds, the timeout emits a TimeoutException error
            // instead. subscribeOn runs the network call on the io scheduler, and observeOn
            // delivers the result to the callback on the Android main thread.
            retrofitClient.apiService.unsubscribe(unsubscribeParams, retrofitClient.buildHeaders(repositoryContext, 5)).flatMap(new UnsubscribeResponseFunction()).timeout(30L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UnsubscribeCallback(subscribeRepository, atomicInteger, huaweiToken, xiaomiToken, address, flagValue, emitter, unsubscribeParams));
        }
    }
}
