package app.push.tasks;

import emitters.CreateOperator;

import logentry.LogEntry;

import logging.EventLogger;

import mainthread.UiSchedulers;

import app.push.network.RetrofitClient;

import reactive.EmitterSource;

import pushsdk.core.SubscribeRepository;
import pushsdk.core.UnsubscribeCallback;

import schedulers.WorkSchedulers;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

import org.melvirex.sdk.api.IServerData;
import org.melvirex.sdk.api.requestParams.UnsubscribeParams;
import org.melvirex.sdk.model.PushSDK;
import org.melvirex.sdk.storage.SharedPrefs;
import org.melvirex.sdk.utils.d_2;
import org.melvirex.sdk.utils.j_2;

/**
 * Unsubscribes the stored address along with all push tokens stored in prefs. flag and payload are
 * passed through unchanged.
 */
public final class UnsubscribeTask implements EmitterSource {
    public final PushSDK pushSdk;
    public final String payload;
    public final boolean flag;

    public UnsubscribeTask(PushSDK pushSdk, String payload, boolean flag) {
        this.pushSdk = pushSdk;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public final void subscribe(CreateOperator.Emitter emitter) {
        PushSDK pushSDK = this.pushSdk;
        SubscribeRepository subscribeRepository = pushSDK.c.b;
        Context context = pushSDK.a;
        String address = SharedPrefs.b(context).d("address");
        String googleToken = SharedPrefs.b(context).d("googleToken");
        String huaweiToken = SharedPrefs.b(context).d("huaweiToken");
        String xiaomiToken = SharedPrefs.b(context).d("xiaomiToken");
        String dpToken = SharedPrefs.b(context).d("dpToken");
        Boolean flagValue = this.flag;
        subscribeRepository.getClass();
        // The counter starts at 1 and is handed to the callback.
        AtomicInteger atomicInteger = new AtomicInteger();
        atomicInteger.getAndIncrement();
        Context repositoryContext = subscribeRepository.context;
        // A missing server URL is logged and thrown, not sent to the emitter. The address check
        // below uses onError instead.
        if (((IServerData) subscribeRepository.serverData).getServerUrl() == null) {
            EventLogger eventLogger = EventLogger.getInstance(repositoryContext);
            LogEntry logEntry = new LogEntry();
            logEntry.method = "unsubscribe";
            logEntry.level = "error";
            logEntry.status = "error";
            logEntry.extra = null;
            logEntry.errorMessage = repositoryContext.getString(2131821710);
            logEntry.count = 1;
            logEntry.source = "subscribe-repository";
            eventLogger.log(logEntry);
            throw new NullPointerException("server url is NULL");
        }
        if (address == null) {
            EventLogger eventLogger = EventLogger.getInstance(repositoryContext);
            LogEntry logEntry = new LogEntry();
            logEntry.method = "unsubscribe";
            logEntry.level = "error";
            logEntry.status = "error";
            logEntry.extra = null;
            logEntry.errorMessage = repositoryContext.getString(2131821707);
            logEntry.count = 1;
            logEntry.source = "subscribe-repository";
            eventLogger.log(logEntry);
            emitter.onError(new Throwable("address is NULL"));
        } else {
            // Any of these stored tokens may be null when that service never registered.
            String[] pushTokens = j_2.g(googleToken, huaweiToken, xiaomiToken, dpToken);
            UnsubscribeParams unsubscribeParams = new UnsubscribeParams(repositoryContext, address, pushTokens, this.payload);
            // No init call is made here, so the client is used as it was last initialised.
            RetrofitClient retrofitClient = RetrofitClient.getInstance(repositoryContext);
            // The response passes through the mapping step, then a timeout. It is delivered on the
            // main thread to UnsubscribeCallback, which finishes the emitter.
            retrofitClient.apiService.unsubscribe(unsubscribeParams, retrofitClient.buildHeaders(repositoryContext, 5)).flatMap(new d_2()).withTimeout().subscribeOn(WorkSchedulers.background).observeOn(UiSchedulers.mainThread()).subscribe(new UnsubscribeCallback(subscribeRepository, atomicInteger, huaweiToken, xiaomiToken, address, flagValue, emitter, unsubscribeParams));
        }
    }
}
