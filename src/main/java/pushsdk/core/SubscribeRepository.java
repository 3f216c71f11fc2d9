/*
 * Manages this device's subscriber record on the push server: it reads the record back, compares
 * it with the local Subscription, sends subscribe and update requests, and keeps the stored
 * address and tokens in SharedPrefs in step. checkSubscription sets the Subscription's resubscribe
 * flag, using isSubscriberChanged on a 200 reply, and sendSubscription reads that flag, then
 * compares the tokens with the stored ones before deciding whether to call the server.
 * checkSubscription and sendSubscription call Retrofit's blocking execute(), so they must run off
 * the Android main thread. updateSubscriber and getSubscriber are asynchronous: they run on the io
 * scheduler with a 30-second timeout and deliver their results on the main thread. Each step
 * writes a LogEntry through FileLogger with source "subscribe-repository".
 */
package pushsdk.core;

import android.content.Context;

import com.evrevex.mobileagent.R;

import app.callbacks.UpdateSubscriberCallback;

import app.logging2.FileLogger;

import app.logs.LogEntry;

import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import app.push.network.RetrofitClient;

import base.ComponentBase;

import request.SubscriberRequest;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.melvirex.sdk.api.IServerData;
import org.melvirex.sdk.api.requestParams.SubscribeParams;
import org.melvirex.sdk.api.requestParams.UpdateSubscriberParams;
import org.json.JSONObject;

import org.melvirex.sdk.api.response.ApiResponse;
import org.melvirex.sdk.api.response.StatusResponse;
import org.melvirex.sdk.api.response.SubscriberInfo;
import org.melvirex.sdk.model.subscription.Subscription;
import org.melvirex.sdk.storage.SharedPrefs;
import org.melvirex.sdk.utils.ResponseMapper;
import org.melvirex.sdk.utils.SdkUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import kotlin.Pair;

import okhttp3.ResponseBody;

import retrofit2.Response;

import app.unsubscribe.UnsubscribeTask;

import selfcheck.AppInfo;

import signing.RequestSigner;

/**
 * The inherited serverData field is read as IServerData and gson as Gson. Both come from
 * ComponentBase.
 */
public final class SubscribeRepository extends ComponentBase {
    /**
     * Shared with SubscribeCallback and UnsubscribeCallback, which read repository.context for
     * their own logs, strings and preferences.
     */
    public final Context context;

    public SubscribeRepository(Context context) {
        super(1);
        this.context = context;
    }

    /**
     * A missing server URL throws NullPointerException to the caller, while a missing stored
     * address goes to callback.tryOnError. Both cases are logged first.
     */
    public final void updateSubscriber(String subIdentifier, TreeMap customFields, SingleEmitter callback) {
        // A fresh counter for each call, handed to UpdateSubscriberCallback; this method never
        // changes it.
        AtomicInteger attempts = new AtomicInteger();
        Context context = this.context;
        // The address is read first but checked second, so a missing server URL throws even when
        // the address is also missing.
        String address = SharedPrefs.getInstance(context).getString("address");
        if (((IServerData) this.serverData).getServerUrl() == null) {
            FileLogger fileLogger = FileLogger.getInstance(context);
            LogEntry logEntry = new LogEntry();
            logEntry.event = "updateSubscriber";
            logEntry.level = "error";
            logEntry.status = "error";
            logEntry.errorDescription = context.getString(2131821710);
            logEntry.attemptNumber = 1;
            logEntry.source = "subscribe-repository";
            fileLogger.log(logEntry);
            throw new NullPointerException("server url is NULL");
        }
        if (address == null) {
            FileLogger fileLogger = FileLogger.getInstance(context);
            LogEntry logEntry = new LogEntry();
            logEntry.event = "updateSubscriber";
            logEntry.level = "error";
            logEntry.status = "error";
            logEntry.errorDescription = context.getString(2131821707);
            logEntry.attemptNumber = 1;
            logEntry.source = "subscribe-repository";
            fileLogger.log(logEntry);
            callback.tryOnError(new Throwable("address is NULL"));
            return;
        }
        // init receives the current serverData before the client's apiService and buildHeaders are
        // used.
        RetrofitClient.getInstance(context).init(context, (IServerData) this.serverData);
        RetrofitClient retrofitClient = RetrofitClient.getInstance(context);
        // subIdentifier may be null, as it is when updateDeviceInfo calls this method.
        UpdateSubscriberParams updateSubscriberParams = new UpdateSubscriberParams(context, address, subIdentifier, customFields);
        // ResponseMapper transforms the result before UpdateSubscriberCallback sees it.
        // buildHeaders gets 3 here, as it does for subscribe, while the subscriber/get calls pass
        // 1.
        Single request = retrofitClient.apiService.updateSubscriber(updateSubscriberParams, retrofitClient.buildHeaders(context, 3)).map(new ResponseMapper());
        TimeUnit unit = TimeUnit.SECONDS;
        // Returns at once. After 30 seconds without a result, the Single fails with a
        // TimeoutException, and UpdateSubscriberCallback receives either outcome on the main
        // thread.
        request.timeout(30L, unit).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UpdateSubscriberCallback(this, attempts, callback));
    }

    /**
     * Returns true when a resubscribe is needed: when the list or a required subscription field is
     * null, when any exception is thrown, or when a server entry's address differs from the local
     * one. An empty list yields false. Example: an entry with the same address but OS 13, against
     * a local OS of 14, starts a background device update and returns false.
     */
    public final boolean isSubscriberChanged(Subscription subscription, List subscriberInfoList) {
        try {
            // Vendor info is not checked here. A null subscription throws NullPointerException
            // inside the try, and the catch then returns true.
            if (subscriberInfoList == null || subscription.getAddress() == null || subscription.getOsVersion() == null || subscription.getClientId() == null) {
                FileLogger fileLogger = FileLogger.getInstance(this.context);
                LogEntry logEntry = new LogEntry();
                logEntry.event = "checkSubscriberGet";
                logEntry.level = "error";
                logEntry.status = "error";
                logEntry.errorDescription = "Subscription params is null";
                logEntry.attemptNumber = 1;
                logEntry.source = "subscribe-repository";
                fileLogger.log(logEntry);
                return true;
            }
            for (SubscriberInfo subscriberInfo : (List<SubscriberInfo>) subscriberInfoList) {
                // The scan stops at the first entry that does not match fully, so later entries
                // are never examined.
                if (!SdkUtils.equalsNonEmpty(subscriberInfo.getAddress(), subscription.getAddress())) {
                    return true;
                }
                // An OS or vendor mismatch with a matching address starts updateDeviceInfo in the
                // background and still returns false.
                if (!SdkUtils.equalsNonEmpty(subscriberInfo.getOsVersion(), subscription.getOsVersion()) || !SdkUtils.equalsNonEmpty(subscriberInfo.getVendorInfo(), subscription.getVendorInfo())) {
                    // The lambda hands this Single's emitter to updateDeviceInfo, which passes it
                    // on to updateSubscriber.
                    Single pushTokenSingle = Single.create(emitter -> updateDeviceInfo(emitter, subscription));
                    Scheduler ioScheduler = Schedulers.io();
                    // Both consumers are empty, so the update's result and any error are dropped.
                    // A missing-server-URL exception thrown inside the create lambda becomes an
                    // onError and is dropped as well.
                    pushTokenSingle.observeOn(ioScheduler).subscribeOn(ioScheduler).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
                    return false;
                }
            }
            // Reached when the list is empty, or when every entry matched on address, OS version
            // and vendor info.
            return false;
        } catch (Exception e) {
            FileLogger fileLogger = FileLogger.getInstance(this.context);
            LogEntry logEntry = new LogEntry();
            logEntry.event = "checkSubscriberGet";
            logEntry.level = "error";
            logEntry.status = "error";
            logEntry.errorDescription = e.getMessage();
            logEntry.attemptNumber = 1;
            logEntry.source = "subscribe-repository";
            fileLogger.log(logEntry);
            return true;
        }
    }

    /**
     * The subscription source of PushSDK.selfCheck: checks the stored subscription against the
     * server, then emits it with its resubscribe flag set, or sends the failure to the emitter.
     * Moved here out of the merged app.push.TokenSubscriptionTask.
     */
    public final void checkSubscription(SingleEmitter emitter, Subscription subscription) {
        Context context = this.context;
        Throwable error;
        // Both try blocks below set error and break out of this labeled block to reach the shared
        // error logging after it; every normal outcome returns from inside the block.
        load: {
            SubscriberRequest request;
            retrofit2.Response response;
            okhttp3.Response rawResponse;
            try {
                // A new subscription skips the network: it is marked for resubscribe and emitted
                // immediately.
                if (subscription.isNew()) {
                    subscription.setResubscribe(true);
                    emitter.onSuccess(subscription);
                    return;
                }
                String address = subscription.getAddress();
                // SubscriberRequest supplies the token sent with the GET, and its toString becomes
                // requestParameters in the entries below.
                request = new SubscriberRequest(context, address);
                FileLogger logger = FileLogger.getInstance(context);
                LogEntry entry = new LogEntry();
                entry.event = "subscriber/get";
                entry.level = "trace";
                entry.status = "success";
                entry.errorCode = null;
                entry.errorDescription = null;
                entry.attemptNumber = 1;
                entry.source = "subscribe-repository";
                entry.requestParameters = request.toString();
                logger.log(entry);
                RetrofitClient client = RetrofitClient.getInstance(context);
                // execute() blocks until the reply arrives. Network and I/O failures are thrown
                // here and take the shared error path.
                response = client.apiService.getSubscriber(address, null, (String) request.token, client.buildHeaders(context, 1)).execute();
                rawResponse = response.raw();
            } catch (Exception e) {
                error = e;
                break load;
            }
            // Dispatch by status: 401 and 404 fail with resource text, and other failures except
            // 400 fail with the body's errorDescription. A 400 sets resubscribe, a 200 compares
            // against the server list, and other success codes such as 204 emit the subscription
            // with its flag unchanged.
            int code = rawResponse.code();
            try {
                if (code == 401) {
                    FileLogger logger = FileLogger.getInstance(context);
                    LogEntry entry = new LogEntry();
                    entry.event = "subscriber/get";
                    entry.level = "error";
                    entry.status = "error";
                    entry.errorCode = String.valueOf(code);
                    entry.errorDescription = context.getString(2131821705);
                    entry.attemptNumber = 1;
                    entry.source = "subscribe-repository";
                    entry.requestParameters = request.toString();
                    logger.log(entry);
                    String text = context.getString(2131821705);
                    // onError, not tryOnError, so an error reaching an already-disposed emitter
                    // goes to RxJavaPlugins.
                    emitter.onError(new Exception(text));
                    return;
                }
                if (code == 404) {
                    FileLogger logger = FileLogger.getInstance(context);
                    LogEntry entry = new LogEntry();
                    entry.event = "subscriber/get";
                    entry.level = "error";
                    entry.status = "error";
                    entry.errorCode = String.valueOf(code);
                    entry.errorDescription = context.getString(2131821706);
                    entry.attemptNumber = 1;
                    entry.source = "subscribe-repository";
                    entry.requestParameters = request.toString();
                    logger.log(entry);
                    String text = context.getString(2131821706);
                    emitter.onError(new Exception(text));
                    return;
                }
                if (!rawResponse.isSuccessful() && code != 400) {
                    okhttp3.ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        // The body is read once, logged raw, and then parsed only for its
                        // errorDescription.
                        String body = errorBody.string();
                        FileLogger logger = FileLogger.getInstance(context);
                        LogEntry entry = new LogEntry();
                        entry.event = "subscriber/get";
                        entry.level = "error";
                        entry.status = "error";
                        entry.errorCode = String.valueOf(code);
                        entry.errorDescription = body;
                        entry.attemptNumber = 1;
                        entry.source = "subscribe-repository";
                        entry.requestParameters = request.toString();
                        logger.log(entry);
                        // Example: the body {"errorDescription":"bad"} yields Exception("bad"). A
                        // body that is not JSON, or that lacks the key, keeps this initial value.
                        String description = "";
                        try {
                            description = new JSONObject(body).getString("errorDescription");
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        emitter.onError(new Exception(description));
                        return;
                    }
                    FileLogger logger = FileLogger.getInstance(context);
                    LogEntry entry = new LogEntry();
                    entry.event = "subscriber/get";
                    entry.level = "error";
                    entry.status = "error";
                    entry.errorCode = String.valueOf(code);
                    entry.errorDescription = context.getString(2131821713);
                    entry.attemptNumber = 1;
                    entry.source = "subscribe-repository";
                    entry.requestParameters = request.toString();
                    logger.log(entry);
                    // With no error body, the message is the fixed "unknown error" while the log
                    // uses a resource string.
                    emitter.onError(new Exception("unknown error"));
                    return;
                }
                // Only a 400 can reach this branch, because every other unsuccessful code returned
                // above.
                if (!rawResponse.isSuccessful()) {
                    // A 400 response leaves the subscription to be sent again
                    FileLogger logger = FileLogger.getInstance(context);
                    LogEntry entry = new LogEntry();
                    entry.event = "subscriber/get";
                    entry.level = "error";
                    entry.status = "error";
                    entry.errorCode = String.valueOf(code);
                    entry.errorDescription = context.getString(2131821695);
                    entry.attemptNumber = 1;
                    entry.source = "subscribe-repository";
                    entry.requestParameters = request.toString();
                    logger.log(entry);
                    // A second, trace-level entry follows the error entry, and it carries no
                    // requestParameters.
                    FileLogger traceLogger = FileLogger.getInstance(context);
                    LogEntry traceEntry = new LogEntry();
                    traceEntry.event = "subscriber/get";
                    traceEntry.level = "trace";
                    traceEntry.status = "success";
                    traceEntry.errorCode = String.valueOf(code);
                    traceEntry.errorDescription = context.getString(2131821714);
                    traceEntry.attemptNumber = 1;
                    traceEntry.source = "subscribe-repository";
                    traceLogger.log(traceEntry);
                    subscription.setResubscribe(true);
                } else if (code == 200) {
                    // response.body() is the server's subscriber list. A null body makes
                    // isSubscriberChanged return true, which forces a resubscribe.
                    subscription.setResubscribe(isSubscriberChanged(subscription, (List) response.body()));
                    FileLogger logger = FileLogger.getInstance(context);
                    LogEntry entry = new LogEntry();
                    entry.event = "subscriber/get";
                    entry.level = "info";
                    entry.status = "success";
                    entry.attemptNumber = 1;
                    entry.source = "subscribe-repository";
                    logger.log(entry);
                }
                // Every non-failing outcome ends here, emitting the same Subscription object that
                // was passed in, with its flag possibly changed.
                emitter.onSuccess(subscription);
                return;
            } catch (Exception e) {
                // Exceptions from reading the error body or from the comparison land here and take
                // the shared error path.
                error = e;
            }
        }
        // Shared error path: request and handling errors are logged without requestParameters and
        // passed to the emitter unchanged.
        FileLogger logger = FileLogger.getInstance(context);
        LogEntry entry = new LogEntry();
        entry.event = "subscriber/get";
        entry.level = "error";
        entry.status = "error";
        entry.errorDescription = error.getMessage();
        entry.attemptNumber = 1;
        entry.source = "subscribe-repository";
        logger.log(entry);
        emitter.onError(error);
        // For an unknown host, a trace entry is added after onError, with the subscription's
        // address as its description.
        if (error instanceof UnknownHostException) {
            FileLogger traceLogger = FileLogger.getInstance(context);
            LogEntry traceEntry = new LogEntry();
            traceEntry.event = "subscriber/get";
            traceEntry.level = "trace";
            traceEntry.status = "success";
            traceEntry.errorDescription = subscription.getAddress();
            traceEntry.attemptNumber = 1;
            traceEntry.source = "subscribe-repository";
            traceLogger.log(traceEntry);
        }
    }

    /**
     * Sends only the OS version and vendor info taken from the subscription. Moved here out of
     * the merged app.push.PushTokenTask.
     */
    public final void updateDeviceInfo(SingleEmitter callback, Subscription sub) {
        // Being a TreeMap, the map hands the two keys to updateSubscriber in sorted order,
        // osVersion before vendorInfo.
        SortedStringMap params = new SortedStringMap();
        params.put("osVersion", sub.getOsVersion());
        params.put("vendorInfo", sub.getVendorInfo());
        // subIdentifier is null. A missing server URL throws out of this method, while a missing
        // address reaches callback.tryOnError.
        updateSubscriber(null, params, callback);
    }

    /**
     * Fetches the subscriber for the stored address (PushSDK.subscriberData); suffix is the
     * optional request address. Moved here out of the merged app.push.tasks.SubscriberGetTask.
     */
    public final void getSubscriber(SingleEmitter emitter, String suffix) {
        SubscribeRepository subscribeRepository = this;
        // Both values are read first. Unlike updateSubscriber, this method tests the server URL
        // before the address.
        String address = SharedPrefs.getInstance(subscribeRepository.context).getString("address");
        String serverUrl = ((IServerData) subscribeRepository.serverData).getServerUrl();
        Context context = subscribeRepository.context;
        if (serverUrl != null) {
            if (address == null) {
                FileLogger eventLogger = FileLogger.getInstance(context);
                LogEntry logEntry = new LogEntry();
                logEntry.event = "subscriber/get";
                logEntry.level = "error";
                logEntry.status = "error";
                logEntry.errorCode = null;
                logEntry.errorDescription = "address is NULL";
                logEntry.attemptNumber = 1;
                logEntry.source = "subscribe-repository";
                eventLogger.log(logEntry);
                emitter.onError(new Throwable("address is NULL"));
                return;
            }
            // init is called on the instance fetched here. getInstance is then called again for
            // the client that sends the request.
            RetrofitClient retrofitClient = RetrofitClient.getInstance(context);
            retrofitClient.init(context, (IServerData) subscribeRepository.serverData);
            RetrofitClient retrofitClient2 = RetrofitClient.getInstance(context);
            retrofitClient2.getClass();
            // The signer is obtained for the stored address. It signs the event name together with
            // the address, extended by suffix when one is given; for example, address abc with
            // suffix 1 signs abc1.
            RequestSigner requestSigner = RequestSigner.getInstance(context, address);
            String signature = requestSigner.sign(context, "subscriber/get", suffix != null ? address.concat(suffix) : address);
            // The request runs on the background scheduler. Its result arrives on the main thread,
            // where onSubscriberGet receives it along with the emitter.
            retrofitClient2.apiService.getSubscriberRaw(address, suffix, signature, (HashMap<String, String>) retrofitClient2.buildHeaders(context, 1)).timeout(30L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onSubscriberGet(emitter, result), th -> onSubscriberGetError(emitter, th));
            return;
        }
        FileLogger eventLogger = FileLogger.getInstance(context);
        LogEntry logEntry = new LogEntry();
        logEntry.event = "subscriber/get";
        logEntry.level = "error";
        logEntry.status = "error";
        logEntry.errorCode = null;
        logEntry.errorDescription = "server url is NULL";
        logEntry.attemptNumber = 1;
        logEntry.source = "subscribe-repository";
        eventLogger.log(logEntry);
        // The missing URL is logged and then thrown to the caller instead of reaching the emitter.
        throw new NullPointerException("server url is NULL");
    }

    /**
     * A failed getSubscriber is logged before it is forwarded to the emitter. Moved here out of
     * the merged app.messages.FileLockHolder, as was onSubscriberGet.
     */
    public final void onSubscriberGetError(SingleEmitter emitter, Throwable th) {
        FileLogger fileLogger = FileLogger.getInstance(this.context);
        LogEntry logEntry = new LogEntry();
        logEntry.event = "subscriber/get";
        logEntry.level = "error";
        logEntry.result = "error";
        logEntry.errorDescription = th.getMessage();
        logEntry.attemptNumber = 1;
        logEntry.source = "subscribe-repository";
        fileLogger.log(logEntry);
        emitter.onError(th);
    }

    /**
     * Handles a getSubscriber reply that arrived without a transport error. An info entry is
     * logged for every reply, even one with a non-200 code. A 200 reply emits the body
     * re-serialised by Gson, and any other code fails with the raw response text.
     */
    public final void onSubscriberGet(SingleEmitter emitter, Response<JsonElement> result) {
        FileLogger fileLogger = FileLogger.getInstance(this.context);
        LogEntry logEntry = new LogEntry();
        logEntry.event = "subscriber/get";
        logEntry.level = "info";
        logEntry.result = "success";
        logEntry.detail = null;
        logEntry.errorDescription = null;
        logEntry.attemptNumber = 1;
        logEntry.source = "subscribe-repository";
        fileLogger.log(logEntry);
        if (result.code() == 200) {
            // The body is a JsonElement that toJson turns back into a string. A null body becomes
            // the text null.
            String json = ((Gson) this.gson).toJson(result.body());
            emitter.onSuccess(new ApiResponse(true, json));
            return;
        }
        String responseText = result.raw().toString();
        // tryOnError here, whereas onSubscriberGetError uses onError.
        emitter.tryOnError(new Throwable(responseText));
    }

    /**
     * Last step of PushSDK.selfCheck: sends the checked subscription when a token changed or a
     * resubscribe is due, and stores it on success. Moved here out of the merged
     * app.ui.SubscribeTask.
     */
    public final void sendSubscription(ObservableEmitter emitter, Subscription subscription) throws IOException {
        String errorMessage;
        boolean tokenChanged;
        SubscribeRepository repository = this;
        Context context = repository.context;
        // The stored tokens are read before the emptiness check. The udp token is stored under the
        // key dpToken.
        String savedGoogleToken = SharedPrefs.getInstance(context).getString("googleToken");
        String savedHuaweiToken = SharedPrefs.getInstance(context).getString("huaweiToken");
        String savedXiaomiToken = SharedPrefs.getInstance(context).getString("xiaomiToken");
        String savedUdpToken = SharedPrefs.getInstance(context).getString("dpToken");
        // Fails only when all four tokens are null or empty, so a single non-empty token is enough
        // to continue.
        if ((subscription.getGoogleToken() == null || subscription.getGoogleToken().isEmpty()) && ((subscription.getHuaweiToken() == null || subscription.getHuaweiToken().isEmpty()) && ((subscription.getXiaomiToken() == null || subscription.getXiaomiToken().isEmpty()) && (subscription.getUdpToken() == null || subscription.getUdpToken().isEmpty())))) {
            emitter.onError(new Exception("all token is nullable"));
            return;
        }
        // When checkSubscription has already set resubscribe, the token comparison is skipped;
        // otherwise the comparison alone decides.
        if (!subscription.resubscribe()) {
            // a token that differs from the stored one requires a new subscription
            String googleToken = subscription.getGoogleToken();
            Pair<String, String> googleTokenPair = new Pair<>(googleToken, savedGoogleToken);
            String huaweiToken = subscription.getHuaweiToken();
            Pair<String, String> huaweiTokenPair = new Pair<>(huaweiToken, savedHuaweiToken);
            String xiaomiToken = subscription.getXiaomiToken();
            Pair<String, String> xiaomiTokenPair = new Pair<>(xiaomiToken, savedXiaomiToken);
            String udpToken = subscription.getUdpToken();
            Pair<String, String> udpTokenPair = new Pair<>(udpToken, savedUdpToken);
            // Compared in the order google, huawei, xiaomi, udp, and the loop stops at the first
            // pair that differs.
            Pair[] tokenPairs = {googleTokenPair, huaweiTokenPair, xiaomiTokenPair, udpTokenPair};
            int index = 0;
            while (true) {
                if (index >= 4) {
                    tokenChanged = false;
                    break;
                }
                Pair tokenPair = tokenPairs[index];
                String newToken = (String) tokenPair.getFirst();
                String storedToken = (String) tokenPair.getSecond();
                // A pair is unchanged when both tokens are null; otherwise equalsNonEmpty decides.
                if ((newToken == null && storedToken == null) || SdkUtils.equalsNonEmpty(newToken, storedToken)) {
                    index++;
                } else {
                    tokenChanged = true;
                    break;
                }
            }
            // Only this branch can clear resubscribe. When every pair is unchanged, the flag
            // becomes false and the default success at the end is emitted without a request.
            subscription.setResubscribe(tokenChanged);
        }
        if (subscription.resubscribe()) {
            // buildPushTokens combines the four tokens into the array sent with the request.
            String[] pushTokens = SdkUtils.buildPushTokens(subscription.getGoogleToken(), subscription.getHuaweiToken(), subscription.getXiaomiToken(), subscription.getUdpToken());
            HashMap map = new HashMap();
            // pushEnabled is sent as the string form of areNotificationsEnabled.
            map.put("pushEnabled", SdkUtils.areNotificationsEnabled(context).toString());
            AppInfo.getInstance();
            SubscribeParams subscribeParams = new SubscribeParams(repository.context, subscription.getAddress(), "Android", subscription.getOsVersion(), subscription.getVendorInfo(), pushTokens, map);
            FileLogger fileLogger = FileLogger.getInstance(context);
            LogEntry traceEntry = new LogEntry();
            traceEntry.event = "subscribe";
            traceEntry.level = "trace";
            traceEntry.status = "success";
            traceEntry.errorCode = null;
            traceEntry.errorDescription = null;
            traceEntry.attemptNumber = 1;
            traceEntry.source = "subscribe-repository";
            traceEntry.requestParameters = subscribeParams.toString();
            fileLogger.log(traceEntry);
            RetrofitClient retrofitClient = RetrofitClient.getInstance(context);
            // A synchronous call, like the GET in checkSubscription. An IOException from execute()
            // leaves through the throws clause instead of reaching the emitter.
            Response<StatusResponse> apiResponse = retrofitClient.apiService.subscribe(subscribeParams, retrofitClient.buildHeaders(context, 3)).execute();
            okhttp3.Response rawResponse = apiResponse.raw();
            int statusCode = rawResponse.code();
            // Any code other than 200, including a successful 201, takes this failure path.
            if (statusCode != 200 || !rawResponse.isSuccessful()) {
                String retryHuaweiToken = subscription.getHuaweiToken();
                String retryXiaomiToken = subscription.getXiaomiToken();
                // Before any status code is examined, UnsubscribeTask is started in the background
                // with the huawei and xiaomi tokens. Its result is dropped, and an error is
                // reported through ON_ERROR_MISSING.
                UnsubscribeTask subscribeRetry = new UnsubscribeTask(repository, retryHuaweiToken, retryXiaomiToken);
                Single retrySingle = Single.fromCallable(subscribeRetry).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                retrySingle.subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
                // Failure dispatch: 401 and 404 reach the shared onError below with a resource
                // message. A 201 emits an UnknownHostException, and a missing error body gives
                // "unknown error". A 400 uses the body's errorDescription, and other codes parse a
                // StatusResponse.
                if (statusCode == 401) {
                    FileLogger errorLogger = FileLogger.getInstance(context);
                    LogEntry errorEntry = new LogEntry();
                    errorEntry.event = "subscribe";
                    errorEntry.level = "error";
                    errorEntry.status = "error";
                    errorEntry.errorCode = String.valueOf(statusCode);
                    errorEntry.errorDescription = context.getString(R.string.detail_duplicate_device_id_error);
                    errorEntry.attemptNumber = 1;
                    errorEntry.source = "subscribe-repository";
                    errorEntry.requestParameters = subscribeParams.toString();
                    errorLogger.log(errorEntry);
                    errorMessage = context.getString(R.string.detail_duplicate_device_id_error);
                } else {
                    if (statusCode != 404) {
                        if (statusCode == 201) {
                            FileLogger errorLogger = FileLogger.getInstance(context);
                            LogEntry errorEntry = new LogEntry();
                            errorEntry.event = "subscribe";
                            errorEntry.level = "error";
                            errorEntry.status = "error";
                            errorEntry.errorCode = String.valueOf(statusCode);
                            errorEntry.errorDescription = null;
                            errorEntry.attemptNumber = 1;
                            errorEntry.source = "subscribe-repository";
                            errorEntry.requestParameters = subscribeParams.toString();
                            errorLogger.log(errorEntry);
                            emitter.onError(new UnknownHostException());
                            return;
                        }
                        ResponseBody errorBody = apiResponse.errorBody();
                        if (errorBody == null) {
                            FileLogger errorLogger = FileLogger.getInstance(context);
                            LogEntry errorEntry = new LogEntry();
                            errorEntry.event = "subscribe";
                            errorEntry.level = "error";
                            errorEntry.status = "error";
                            errorEntry.errorCode = String.valueOf(statusCode);
                            errorEntry.errorDescription = context.getString(R.string.unknown_connection_error);
                            errorEntry.attemptNumber = 1;
                            errorEntry.source = "subscribe-repository";
                            errorEntry.requestParameters = subscribeParams.toString();
                            errorLogger.log(errorEntry);
                            emitter.onError(new Exception("unknown error"));
                            return;
                        }
                        if (statusCode == 400) {
                            // The body is read once and logged raw, and only its errorDescription
                            // is emitted. A body that cannot be parsed is caught, and the message
                            // falls back to a fixed value.
                            String body = errorBody.string();
                            FileLogger errorLogger = FileLogger.getInstance(context);
                            LogEntry errorEntry = new LogEntry();
                            errorEntry.event = "subscribe";
                            errorEntry.level = "error";
                            errorEntry.status = "error";
                            errorEntry.errorCode = String.valueOf(statusCode);
                            errorEntry.errorDescription = body;
                            errorEntry.attemptNumber = 1;
                            errorEntry.source = "subscribe-repository";
                            errorEntry.requestParameters = subscribeParams.toString();
                            errorLogger.log(errorEntry);
                            try {
                                errorMessage = new JSONObject(body).getString("errorDescription");
                            } catch (Exception e) {
                                e.getMessage();
                                errorMessage = "";
                            }
                            emitter.onError(new Exception(errorMessage));
                            return;
                        }
                        try {
                            String body = errorBody.string();
                            // Gson returns null for an empty body. getErrorDescription then throws
                            // NullPointerException into the catch below.
                            StatusResponse statusResponse = (StatusResponse) ((Gson) repository.gson).fromJson(body, StatusResponse.class);
                            FileLogger errorLogger = FileLogger.getInstance(context);
                            LogEntry errorEntry = new LogEntry();
                            errorEntry.event = "subscribe";
                            errorEntry.level = "error";
                            errorEntry.status = "error";
                            errorEntry.errorCode = String.valueOf(statusCode);
                            errorEntry.errorDescription = statusResponse.getErrorDescription();
                            errorEntry.attemptNumber = 1;
                            errorEntry.source = "subscribe-repository";
                            errorEntry.requestParameters = subscribeParams.toString();
                            errorLogger.log(errorEntry);
                            emitter.onError(new Exception(statusResponse.getErrorDescription()));
                        } catch (Exception e) {
                            // When the caught exception is an UnknownHostException, a trace entry
                            // with the offline-mode text comes before the usual error entry.
                            if (e instanceof UnknownHostException) {
                                FileLogger offlineLogger = FileLogger.getInstance(context);
                                LogEntry offlineEntry = new LogEntry();
                                offlineEntry.event = "subscribe";
                                offlineEntry.level = "trace";
                                offlineEntry.status = "success";
                                offlineEntry.errorCode = String.valueOf(statusCode);
                                offlineEntry.errorDescription = context.getString(R.string.offline_mode_data);
                                offlineEntry.attemptNumber = 1;
                                offlineEntry.source = "subscribe-repository";
                                offlineLogger.log(offlineEntry);
                            }
                            FileLogger errorLogger = FileLogger.getInstance(context);
                            LogEntry errorEntry = new LogEntry();
                            errorEntry.event = "subscribe";
                            errorEntry.level = "error";
                            errorEntry.status = "error";
                            errorEntry.errorCode = String.valueOf(statusCode);
                            errorEntry.errorDescription = e.getMessage();
                            errorEntry.attemptNumber = 1;
                            errorEntry.source = "subscribe-repository";
                            errorEntry.requestParameters = subscribeParams.toString();
                            errorLogger.log(errorEntry);
                            emitter.onError(e);
                        }
                        // the default success result follows the error here as well
                        emitter.onNext(new StatusResponse("success", (String) null, (String) null));
                        return;
                    }
                    FileLogger errorLogger = FileLogger.getInstance(context);
                    LogEntry errorEntry = new LogEntry();
                    errorEntry.event = "subscribe";
                    errorEntry.level = "error";
                    errorEntry.status = "error";
                    errorEntry.errorCode = String.valueOf(statusCode);
                    errorEntry.errorDescription = context.getString(R.string.detail_server_connection_error);
                    errorEntry.attemptNumber = 1;
                    errorEntry.source = "subscribe-repository";
                    errorEntry.requestParameters = subscribeParams.toString();
                    errorLogger.log(errorEntry);
                    errorMessage = context.getString(R.string.detail_server_connection_error);
                }
                // Shared exit for 401 and 404, carrying the message chosen above.
                emitter.onError(new Exception(errorMessage));
                return;
            }
            // body() may be null even on a 200. The preferences are written first either way.
            StatusResponse result = apiResponse.body();
            FileLogger infoLogger = FileLogger.getInstance(context);
            LogEntry infoEntry = new LogEntry();
            infoEntry.event = "subscribe";
            infoEntry.level = "info";
            infoEntry.status = "success";
            infoEntry.errorCode = null;
            infoEntry.errorDescription = null;
            infoEntry.attemptNumber = 1;
            infoEntry.source = "subscribe-repository";
            infoLogger.log(infoEntry);
            // The stored values are overwritten with this subscription's, and the next call's
            // token comparison reads them back.
            SharedPrefs.getInstance(context).putString("address", subscription.getAddress());
            SharedPrefs.getInstance(context).putString("client", subscription.getClientId());
            SharedPrefs.getInstance(context).putString("device", subscription.getDeviceId());
            SharedPrefs.getInstance(context).putString("googleToken", subscription.getGoogleToken());
            SharedPrefs.getInstance(context).putString("huaweiToken", subscription.getHuaweiToken());
            SharedPrefs.getInstance(context).putString("xiaomiToken", subscription.getXiaomiToken());
            SharedPrefs.getInstance(context).putString("dpToken", subscription.getUdpToken());
            if (result == null) {
                // A 200 reply with no body still fails the emitter, even though the preferences
                // already hold the new values.
                emitter.onError(new NullPointerException("empty response from server"));
                return;
            } else {
                emitter.onNext(result);
                return;
            }
        }
        // No resubscribe is needed, so a default success StatusResponse is emitted without
        // contacting the server.
        emitter.onNext(new StatusResponse("success", (String) null, (String) null));
    }
}
