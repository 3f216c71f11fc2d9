/*
 * Entry point of a push messaging SDK: it saves server settings, headers and options to shared
 * preferences, then exposes subscription, status, content, history and encryption calls. Most
 * calls read state that earlier calls left in SharedPrefs, above all the "address", "client" and
 * "device" keys and the cloud tokens. selfCheck combines per-cloud token sources with a check of
 * the stored subscription into one reactive pipeline. Read and delivered statuses are sent through
 * chained WorkManager workers, while most other calls wrap a task object in a Single that runs
 * once per subscription. Status, content and history calls need a stored address and either report
 * or throw when it is missing.
 */
package org.melvirex.sdk.model;

import common.CollectionFormatter;

import helpers.MapUtils;

import database.StorageSettings;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;

import androidx.work.Constraints;
import androidx.work.WorkRequest;
import androidx.work.BackoffPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import androidx.work.impl.utils.NetworkRequestCompat;

import selfcheck.AppInfo;
import selfcheck.SelfCheckRequest;
import selfcheck.SelfCheckStep1;
import selfcheck.SelfCheckStep2;
import selfcheck.SelfCheckStep3;

import cache.CacheWrapperCallable;

import app.logs.LogEntry;

import notification.NotificationChannels;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.work.Data;
import androidx.work.OverwritingInputMerger;

import app.crypto.keys.CombineFunction;
import app.history.HistoryRequest;
import app.logging2.FileLogger;
import app.push.MiPushRegistrar;
import app.push.PushContextProvider;
import app.push.SubscriptionLogContext;
import app.push.TokenLogContext;
import app.push.XiaomiPushTask;
import app.push.network.ApiService;
import app.push.network.RetrofitClient;
import app.push.tasks.SubscribeTask;
import app.push.tasks.TagsUpdateTask;
import app.push.tasks.UnsubscribeTask;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import org.melvirex.sdk.api.response.ExtraContentDownloadCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.melvirex.sdk.api.IServerData;
import org.melvirex.sdk.api.header.HttpHeaderManager;
import org.melvirex.sdk.api.header.HttpLogHeaderManager;
import org.melvirex.sdk.api.requestParams.UpdateStatusParams;
import org.melvirex.sdk.api.response.ApiResponse;
import org.melvirex.sdk.api.response.DownloadContentCallback;
import org.melvirex.sdk.api.response.HistoryResponse;
import org.melvirex.sdk.api.response.StatusResponse;
import org.melvirex.sdk.autostart.Autostarter;
import org.melvirex.sdk.model.push.MessageData;
import org.melvirex.sdk.model.push.PushMessage;
import org.melvirex.sdk.model.status.worker.CheckDeliveredWorker;
import org.melvirex.sdk.model.status.worker.CheckReadWorker;
import org.melvirex.sdk.model.status.worker.GetNotReadStatusesWorker;
import org.melvirex.sdk.model.status.worker.MarkAllAsReadWorker;
import org.melvirex.sdk.model.status.worker.SendDeliveredWorker;
import org.melvirex.sdk.model.status.worker.SendReadWorker;
import org.melvirex.sdk.model.subscription.Subscription;
import org.melvirex.sdk.storage.CacheWrapper;
import org.melvirex.sdk.storage.LocalCache;
import org.melvirex.sdk.storage.SharedPrefs;
import org.melvirex.sdk.storage.entities.Message;
import org.melvirex.sdk.utils.FlatMapFunction;
import org.melvirex.sdk.utils.PushMessageFactory;
import org.melvirex.sdk.utils.SdkUtils;

import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleJust;

import request.ContentRequest;

import pushsdk.core.ContextHolderB;
import pushsdk.core.MessageRepository;
import pushsdk.core.ReadStatusCallback;
import pushsdk.core.ServiceLocator;
import pushsdk.core.StatusRepository;
import pushsdk.core.SubscribeRepository;

public class PushSDK {
    /**
     * Application context used for every SharedPrefs lookup and handed to the repositories,
     * WorkManager and RetrofitClient.
     */
    public final Context context;
    /**
     * Checked for null in processMessage; when it is null, that call returns FALSE without
     * processing.
     */
    public final IServerData serverData;
    /**
     * Holds the repositories the calls below delegate to: statusRepository, loggingHelper,
     * contextHolderB, messageRepository and logSender.
     */
    public final ServiceLocator repositories;
    /**
     * Passed to PushMessageFactory in processMessage; despite its name its type is
     * NotificationChannels.
     */
    public final NotificationChannels messageStorage;
    /**
     * Shared by clouds() and selfCheck: clouds() sets its enable flags, and selfCheck reads those
     * flags, its token providers and its success and error hooks.
     */
    public final SelfCheckRequest cloudServices;

    /**
     * Returns a fixed string; getClass() discards its result, so the line only makes
     * AppInfo.getInstance() run.
     */
    @Keep
    public static String version() {
        AppInfo.getInstance().getClass();
        return "1.6.2.20";
    }

    /**
     * True only when Autostarter finds a non-null autostart intent for this context.
     */
    @Keep
    public boolean autostartAvailable() {
        return Autostarter.getAutostartIntent(context) != null;
    }

    /**
     * Expects at least five entries, because index 4 is read unconditionally; a shorter array
     * throws ArrayIndexOutOfBoundsException. Builder.build() always passes exactly five.
     */
    @Keep
    public void clouds(Boolean... clouds) {
        Boolean google = clouds[0];
        Boolean huawei = clouds[1];
        Boolean xiaomi = clouds[2];
        // index 3 ("sdk") is not used; the direct push flag is passed last
        Boolean udp = clouds[4];
        final SelfCheckRequest cloudServices = this.cloudServices;
        // The null checks turn a missing flag into false instead of a NullPointerException from
        // unboxing; e.g. Builder.clouds(true, null, false, true) yields google=true, huawei=false,
        // xiaomi=false, udp=true.
        cloudServices.googleEnabled = google != null && google;
        cloudServices.huaweiEnabled = huawei != null && huawei;
        cloudServices.xiaomiEnabled = xiaomi != null && xiaomi;
        cloudServices.udpEnabled = udp != null && udp;
    }

    /**
     * Builds one token Single per cloud and one subscription-check Single, zips them, and then
     * runs the result through error hooks, a fallback and two further steps. The outcome is an
     * Observable of StatusResponse with retries. Nothing runs until the returned Observable is
     * subscribed, except the client-id logging and the RetrofitClient init, which happen at call
     * time.
     */
    @Keep
    public Observable<StatusResponse> selfCheck(String huaweiAppId, String xiaomiAppId, String xiaomiAppKey, String clientId) {
        String newClientId = clientId;
        final SelfCheckRequest cloudServices = this.cloudServices;
        // This repository supplies the context for logging and preferences and performs the
        // subscription check below.
        SubscribeRepository subsRep = cloudServices.locator.loggingHelper;

        Single googleService;
        if (cloudServices.googleEnabled) {
            TokenLogContext logContext = cloudServices.tokenLogContext;
            // getClass() throws NullPointerException here if the token context field is null,
            // before any Single is built.
            logContext.getClass();
            googleService = Single.create(logContext::getToken);
        } else {
            // When google is off, the source is a Single created from CollectionFormatter(7), so
            // the zip below still gets one source for each position.
            CollectionFormatter appHelper = new CollectionFormatter(7);
            googleService = Single.create(appHelper);
        }

        Single huaweiService;
        // Huawei needs both the enable flag and a non-null app id; selfCheck overloads that pass
        // null huaweiAppId skip it even when the flag is on.
        if (cloudServices.huaweiEnabled && huaweiAppId != null) {
            SubscriptionLogContext logContext = cloudServices.subscriptionLogContext;
            logContext.getClass();
            huaweiService = Single.create(emitter -> logContext.getToken(emitter, huaweiAppId));
        } else {
            CollectionFormatter appHelper = new CollectionFormatter(7);
            huaweiService = Single.create(appHelper);
        }

        Single xiaomiService;
        // Xiaomi runs when enabled and either the app id or the app key is non-null; only both
        // being null skips it.
        if (cloudServices.xiaomiEnabled && (xiaomiAppId != null || xiaomiAppKey != null)) {
            MiPushRegistrar registrar = cloudServices.miPushRegistrar;
            registrar.getClass();
            XiaomiPushTask provider = new XiaomiPushTask(registrar, xiaomiAppId, xiaomiAppKey);
            xiaomiService = Single.create(provider);
        } else {
            CollectionFormatter appHelper = new CollectionFormatter(7);
            xiaomiService = Single.create(appHelper);
        }

        Single udpService;
        if (!cloudServices.udpEnabled) {
            // The disabled udp case uses CollectionFormatter(5), unlike the value 7 used for the
            // three other clouds.
            CollectionFormatter appHelper = new CollectionFormatter(5);
            udpService = Single.create(appHelper);
        } else {
            // Double-checked lazy creation: the second check inside the lock stops two threads
            // that both saw null from each creating an instance.
            if (MapUtils.instance == null) {
                synchronized (SharedPrefs.class) {
                    if (MapUtils.instance == null) {
                        MapUtils.instance = new MapUtils(1);
                    }
                }
            }
            MapUtils mapUtils = MapUtils.instance;
            Context context = cloudServices.context;
            // Only forces a null check on the singleton; the udp token source itself is built from
            // cloudServices.context.
            mapUtils.getClass();
            PushContextProvider provider = new PushContextProvider(context);
            udpService = Single.create(provider);
        }

        // A null clientId is only logged; the method goes on and the null flows into the
        // subscription built below.
        if (clientId == null) {
            FileLogger fileLogger = FileLogger.getInstance(subsRep.context);
            LogEntry logEntry = new LogEntry();
            logEntry.event = "subscriber/get";
            logEntry.level = "error";
            logEntry.result = "error";
            logEntry.errorDescription = "new Client Id is null";
            logEntry.attemptNumber = 1;
            logEntry.source = "subscribe-repository";
            fileLogger.log(logEntry);
        }
        // Rebuilds the stored subscription from preferences, with isNew false; udp's token is
        // stored under "dpToken".
        SharedPrefs sharedPrefs = SharedPrefs.getInstance(subsRep.context);
        String currentClientId = sharedPrefs.getString("client");
        String deviceId = SharedPrefs.getInstance(subsRep.context).getString("device");
        String address = SharedPrefs.getInstance(subsRep.context).getString("address");
        AppInfo.getInstance().getClass();
        String osVersion = Build.VERSION.RELEASE;
        AppInfo.getInstance().getClass();
        String vendorInfo = AppInfo.getVendorInfo();
        String googleToken = SharedPrefs.getInstance(subsRep.context).getString("googleToken");
        String huaweiToken = SharedPrefs.getInstance(subsRep.context).getString("huaweiToken");
        String xiaomiToken = SharedPrefs.getInstance(subsRep.context).getString("xiaomiToken");
        String udpToken = SharedPrefs.getInstance(subsRep.context).getString("dpToken");
        Subscription currentSub = new Subscription(currentClientId, deviceId, address, osVersion, vendorInfo, googleToken, huaweiToken, xiaomiToken, udpToken, false);
        try {
            // When SdkUtils.equalsNonEmpty reports the stored and passed client ids as matching,
            // the stored value is kept.
            if (SdkUtils.equalsNonEmpty(currentSub.getClientId(), newClientId)) {
                newClientId = currentSub.getClientId();
            }

            String newDeviceId = currentSub.getDeviceId();
            // A missing or empty stored device id gets a fresh random UUID, and the subscription
            // is flagged as new.
            if (newDeviceId == null || TextUtils.isEmpty(currentSub.getDeviceId())) {
                newDeviceId = UUID.randomUUID().toString();
                currentSub.setNew(true);
            }
            String newAddress;
            // The address is always deviceId + "." + clientId. With device "abc" and client "42",
            // a stored "abc.7" is replaced by "abc.42", while a stored "abc.42" is kept.
            if (currentSub.getAddress() == null || TextUtils.isEmpty(currentSub.getAddress()) || !SdkUtils.equalsNonEmpty(newDeviceId + "." + newClientId, currentSub.getAddress())) {
                newAddress = newDeviceId + "." + newClientId;
            } else {
                newAddress = currentSub.getAddress();
            }
            // Only the client id, device id, address and new flag change; OS version, vendor info
            // and tokens carry over from preferences.
            currentSub = new Subscription(newClientId, newDeviceId, newAddress, currentSub.getOsVersion(), currentSub.getVendorInfo(), currentSub.getGoogleToken(), currentSub.getHuaweiToken(), currentSub.getXiaomiToken(), currentSub.getUdpToken(), currentSub.isNew());
        } catch (Exception e) {
            FileLogger fileLogger = FileLogger.getInstance(subsRep.context);
            LogEntry logEntry = new LogEntry();
            logEntry.event = "subscriber/get";
            logEntry.level = "error";
            logEntry.result = "error";
            logEntry.errorDescription = "getCurrentSubscription: " + e.getMessage();
            logEntry.attemptNumber = 1;
            logEntry.source = "subscribe-repository";
            fileLogger.log(logEntry);
        }

        Context repositoryContext = subsRep.context;
        // Initialising the client with the repository's server data happens at call time, before
        // the subscription check can be subscribed.
        RetrofitClient.getInstance(repositoryContext).init(repositoryContext, (IServerData) subsRep.serverData);
        // A final copy is needed because the lambda cannot capture currentSub, which is reassigned
        // above.
        final Subscription checkedSub = currentSub;
        Single sub = Single.create(emitter -> subsRep.checkSubscription(emitter, checkedSub));
        CombineFunction mergeFunc = new CombineFunction(4);
        // The zip passes results to the merge function in this order (google, huawei,
        // xiaomi, udp, subscription), so reordering the sources changes what each position means.
        Single subscribe = Single.zip(googleService, huaweiService, xiaomiService, udpService, sub, mergeFunc);
        TimeUnit unit = TimeUnit.SECONDS;
        // Caps the zip at 30 seconds; a timeout surfaces as an error and so reaches the error hook
        // and the fallback below.
        Single source = subscribe.timeout(30L, unit);
        // Errors go to onSelfCheckError and results to onSelfCheckSuccess. SelfCheckStep1 then
        // supplies a replacement Single for any error, so SelfCheckStep2 still runs.
        Single mapped = source.doOnError(th -> cloudServices.onSelfCheckError((Throwable) th));
        Single handled = mapped.doOnSuccess(subscription -> cloudServices.onSelfCheckSuccess((Subscription) subscription));
        SelfCheckStep1 fallbackStep = new SelfCheckStep1(cloudServices);
        Single fallback = handled.onErrorResumeNext(fallbackStep);
        SelfCheckStep2 combineStep = new SelfCheckStep2(cloudServices);
        // This timeout counts from subscription through the zip, the fallback and SelfCheckStep2.
        // If the zip uses 29 of its 30 seconds, the later steps get about one second.
        Single combined = fallback.flatMap(combineStep).timeout(30L, unit);
        SelfCheckStep3 statusStep = new SelfCheckStep3(cloudServices, subsRep);
        Observable<StatusResponse> statusStream = combined.flatMapObservable(statusStep);
        FlatMapFunction retryFunction = new FlatMapFunction();
        // A new FlatMapFunction per call means its retry count starts at zero for each selfCheck
        // invocation.
        retryFunction.retryCount = 0;
        return statusStream.retryWhen(retryFunction);
    }

    /**
     * The ServiceLocator must exist before SelfCheckRequest, which receives it. The constructor
     * also creates notification channels and persists server data and both header maps.
     */
    public PushSDK(Builder builder) {
        this.context = builder.context;
        this.repositories = new ServiceLocator(this.context, builder.serverData);
        this.cloudServices = new SelfCheckRequest(this.context, this.repositories);
        this.messageStorage = new NotificationChannels(this.context);
        this.serverData = builder.serverData;
        NotificationChannels.createChannels(this.context);
        SdkUtils.saveServerData(this.context, builder.serverData);
        JSONObject jsonHeaders = SdkUtils.mapToJson(builder.headers);
        // Headers are stored as JSON text under "headers" and log headers under "log_headers",
        // replacing any earlier values.
        SharedPrefs.getInstance(this.context).putString("headers", jsonHeaders.toString());
        JSONObject jsonLogHeaders = SdkUtils.mapToJson(builder.logHeaders);
        SharedPrefs.getInstance(this.context).putString("log_headers", jsonLogHeaders.toString());
    }

    /**
     * Cloud flags and both header maps are held until build(). Every other setter writes straight
     * to SharedPrefs, or to static StorageSettings fields, when it is called, so those values
     * persist even if build() is never called.
     */
    @Keep
    public static class Builder {
        private final Context context;
        private final IServerData serverData;
        private final Map<String, Boolean> cloudsMap = new HashMap<>();
        private Map<String, String> headers;
        private Map<String, String> logHeaders;

        @Keep
        public Builder(Context context, String serverUrl, String login, String password, String logsUrl) {
            this.context = context;
            // Server URL, login, password and logs URL are bundled into one ServerConfig at
            // construction.
            this.serverData = new ServerConfig(context, serverUrl, login, password, logsUrl);
        }

        @Keep
        public PushSDK build() {
            PushSDK pushSDK = new PushSDK(this);
            // The fourth argument reads key "sdk", which Builder.clouds never stores, so it is
            // null; udp is read from "wdp".
            pushSDK.clouds(this.cloudsMap.get("google"), this.cloudsMap.get("huawei"), this.cloudsMap.get("xiaomi"), this.cloudsMap.get("sdk"), this.cloudsMap.get("wdp"));
            return pushSDK;
        }

        @Keep
        public Builder headerManager(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        @Keep
        public Builder logHeaderManager(Map<String, String> logHeaders) {
            this.logHeaders = logHeaders;
            return this;
        }

        @Keep
        public Builder certificate(int certId) {
            // Written with apply(), so the value reaches the preferences without waiting for disk.
            SharedPrefs.getInstance(this.context).prefs.edit().putInt("certificate", certId).apply();
            return this;
        }

        @Keep
        public Builder limitStorageQuantity(int max) {
            // Stores max into a static field, so it applies to the whole process rather than to
            // this builder only.
            StorageSettings.lastUpdatedId = max;
            return this;
        }

        @Keep
        public Builder limitStorageDays(int days) {
            // Also static, like limitStorageQuantity, but it writes lastInsertedId.
            StorageSettings.lastInsertedId = days;
            return this;
        }

        @Keep
        public Builder clouds(Boolean google, Boolean huawei, Boolean xiaomi, Boolean udp) {
            this.cloudsMap.put("google", google);
            this.cloudsMap.put("huawei", huawei);
            this.cloudsMap.put("xiaomi", xiaomi);
            // Stored under "wdp", the key build() reads for the fifth clouds() slot.
            this.cloudsMap.put("wdp", udp);
            return this;
        }

        @Keep
        public Builder loggerInterceptor(Boolean isInterceptorEnable) {
            // The Boolean is unboxed for putBoolean, so a null argument throws
            // NullPointerException.
            SharedPrefs.getInstance(this.context).prefs.edit().putBoolean("logger_interceptor", isInterceptorEnable).apply();
            return this;
        }

        /**
         * Returns void, unlike the other options, so it must be the last call of a builder chain;
         * the value is stored under "waitStatus".
         */
        @Keep
        public void deliveredStatus(boolean deliveredStatus) {
            SharedPrefs.getInstance(this.context).prefs.edit().putBoolean("waitStatus", deliveredStatus).apply();
        }

        @Keep
        public Builder notificationClearingDelay(int clearingDelay) {
            SharedPrefs.getInstance(this.context).prefs.edit().putInt("xiaomi_clearing_delay", clearingDelay).apply();
            return this;
        }

        @Keep
        public Builder foregroundServiceOptions(boolean enable, String foregroundServiceName, String foregroundServiceTitle, int foregroundIcon) {
            SharedPrefs sharedPrefs = SharedPrefs.getInstance(this.context);
            sharedPrefs.prefs.edit().putBoolean("foreground_service_enable", enable).apply();
            sharedPrefs.putString("foreground_service_name", foregroundServiceName);
            sharedPrefs.putString("foreground_service_title", foregroundServiceTitle);
            sharedPrefs.prefs.edit().putInt("foreground_icon", foregroundIcon).apply();
            return this;
        }

        @Keep
        public Builder directPushOptions(String udpUrl, String udpPort) {
            // Both values are stored as strings, the port included.
            SharedPrefs sharedPrefs = SharedPrefs.getInstance(this.context);
            sharedPrefs.putString("udp_url", udpUrl);
            sharedPrefs.putString("udp_port", udpPort);
            return this;
        }
    }

    /**
     * Returns FALSE without processing when serverData is null. Otherwise it returns true when the
     * factory returns null or a message of type 3, and false for any other type.
     */
    @Keep
    public Boolean processMessage(PushMessage message) {
        if (this.serverData != null) {
            Message processedMessage = new PushMessageFactory().processingMessage(this.context, this.messageStorage, message, null, true);
            return processedMessage == null || processedMessage.getType() == 3;
        }
        return Boolean.FALSE;
    }

    @Keep
    public Single<ApiResponse> updateSubscriberData(TreeMap<String, String> attributes) {
        // Uses a null update address; TagsUpdateTask receives it as given.
        return updateSubscriberData(null, attributes);
    }

    @Keep
    public Single<ApiResponse> updateSubscriberData(String updateAddress, TreeMap<String, String> attributes) {
        // SingleCreate runs TagsUpdateTask on each subscription, so subscribing twice sends the
        // update twice.
        TagsUpdateTask tagsUpdateProvider = new TagsUpdateTask(this, updateAddress, attributes);
        return new SingleCreate<>(tagsUpdateProvider);
    }

    @Keep
    public String token(String cloud) {
        // Throws NullPointerException for a null cloud name before the switch.
        cloud.getClass();
        final Context context = this.context;
        switch (cloud) {
            case "google":
                return SharedPrefs.getInstance(context).getString("googleToken");
            case "huawei":
                return SharedPrefs.getInstance(context).getString("huaweiToken");
            case "xiaomi":
                return SharedPrefs.getInstance(context).getString("xiaomiToken");
            // The "sdk" cloud name maps to the "dpToken" key.
            case "sdk":
                return SharedPrefs.getInstance(context).getString("dpToken");
            // An unknown name returns the literal text "unknown error" instead of null, so callers
            // cannot spot it by a null check.
            default:
                return "unknown error";
        }

    }

    @Keep
    public String clientId() {
        return SharedPrefs.getInstance(this.context).getString("client");
    }

    /**
     * Enqueues a separate four-worker chain for each message whose internal status is not 2. The
     * address is read once, so if it is null the first qualifying message throws before any chain
     * is enqueued. An empty list does nothing.
     */
    @Keep
    public void markMsgListAsRead(List<MessageData> messages) {
        String address = SharedPrefs.getInstance(context).getString("address");
        for (MessageData message : messages) {
            if (message.getStatusNameInternal() != 2) {
                StatusRepository statusRepository = repositories.statusRepository;
                String messageId = message.getMessageId();
                IServerData serverData = (IServerData) statusRepository.serverData;
                String url = serverData.getServerUrl();
                if (url == null) {
                    throw new NullPointerException("server url is NULL");
                } else if (address == null) {
                    throw new NullPointerException("address is NULL");
                } else {
                    NetworkType defaultNetworkType = NetworkType.NOT_REQUIRED;
                    Set triggers = new LinkedHashSet<>();
                    NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
                    NetworkRequestCompat networkRequest = new NetworkRequestCompat(null);
                    Set connectedTriggers = new LinkedHashSet<>();
                    NetworkType connectedNetworkType = NetworkType.CONNECTED;
                    NetworkRequestCompat connectedRequest = new NetworkRequestCompat(null);

                    int sdkVersion = Build.VERSION.SDK_INT;
                    Set notRequiredTriggers = EmptySet.INSTANCE;
                    // On API 24 and above the empty trigger set is copied; below that EmptySet is
                    // used, so the trigger set is empty either way.
                    Set connectedTriggerSet = sdkVersion >= 24 ? CollectionsKt.toSet(connectedTriggers) : notRequiredTriggers;
                    // The two Constraints differ only in network type: CONNECTED for the send
                    // workers, NOT_REQUIRED for the check workers.
                    Constraints connectedConstraints = new Constraints(connectedRequest, connectedNetworkType, false, false, false, false, -1L, -1L, connectedTriggerSet);
                    if (sdkVersion >= 24) {
                        notRequiredTriggers = CollectionsKt.toSet(triggers);
                    }
                    Constraints notRequiredConstraints = new Constraints(networkRequest, requiredNetworkType, false, false, false, false, -1L, -1L, notRequiredTriggers);

                    // Input for the first worker: server credentials, the shared address, this
                    // message's id and a null cloud value.
                    Map map = new LinkedHashMap();
                    map.put("server_url", serverData.getServerUrl());
                    map.put("server_login", serverData.getServerLogin());
                    map.put("server_password", serverData.getServerPassword());
                    map.put("address", address);
                    map.put("message-id", messageId);
                    map.put("cloud", null);

                    WorkRequest.Builder checkDeliveredBuilder = new OneTimeWorkRequest.Builder(CheckDeliveredWorker.class);
                    checkDeliveredBuilder.setConstraints(notRequiredConstraints);
                    Data inputData = new Data(map);
                    Data.Companion.toByteArrayInternalV1(inputData);
                    checkDeliveredBuilder.setInputData(inputData);
                    OneTimeWorkRequest checkDeliveredWorker = (OneTimeWorkRequest) checkDeliveredBuilder.build();

                    // the following workers receive their input from the previous worker in the chain
                    OneTimeWorkRequest.Builder checkReadBuilder = new OneTimeWorkRequest.Builder(CheckReadWorker.class);
                    checkReadBuilder.setConstraints(notRequiredConstraints);
                    // With OverwritingInputMerger, when keys clash the later value wins while
                    // merging the outputs of earlier workers.
                    checkReadBuilder.setInputMerger(OverwritingInputMerger.class);
                    OneTimeWorkRequest checkReadWorker = (OneTimeWorkRequest) checkReadBuilder.build();

                    WorkRequest.Builder sendDeliveredBuilder = new OneTimeWorkRequest.Builder(SendDeliveredWorker.class);
                    Constraints sendConstraints = connectedConstraints;
                    sendDeliveredBuilder.setConstraints(connectedConstraints);
                    BackoffPolicy backoffPolicy = BackoffPolicy.EXPONENTIAL;
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    // Sending needs a connection and retries with exponential backoff from 10,000
                    // ms, so waits grow about 10 s, 20 s, 40 s and so on.
                    OneTimeWorkRequest.Builder sendDeliveredBackoff = (OneTimeWorkRequest.Builder) sendDeliveredBuilder.setBackoffCriteria(backoffPolicy, 10000L, unit);
                    sendDeliveredBackoff.setInputMerger(OverwritingInputMerger.class);
                    OneTimeWorkRequest sendDeliveredWorker = (OneTimeWorkRequest) sendDeliveredBackoff.build();

                    WorkRequest.Builder sendReadBuilder = new OneTimeWorkRequest.Builder(SendReadWorker.class);
                    sendReadBuilder.setConstraints(sendConstraints);
                    OneTimeWorkRequest.Builder sendReadBackoff = (OneTimeWorkRequest.Builder) sendReadBuilder.setBackoffCriteria(backoffPolicy, 10000L, unit);
                    sendReadBackoff.setInputMerger(OverwritingInputMerger.class);
                    OneTimeWorkRequest sendReadWorker = (OneTimeWorkRequest) sendReadBackoff.build();

                    // WorkManager starts each worker only after the previous one succeeds, so a
                    // failure stops the rest of this message's chain without touching other
                    // messages' chains.
                    WorkManager.getInstance(statusRepository.context)
                            .beginWith(checkDeliveredWorker)
                            .then(sendDeliveredWorker)
                            .then(checkReadWorker)
                            .then(sendReadWorker)
                            .enqueue();
                }
            }
        }
    }

    /**
     * Builds a two-worker chain: GetNotReadStatusesWorker starts with server credentials and the
     * address, and MarkAllAsReadWorker merges its output. A null URL or address throws before
     * anything is enqueued.
     */
    @Keep
    public void markAllAsRead() {
        StatusRepository statusRepository = repositories.statusRepository;
        String address = SharedPrefs.getInstance(context).getString("address");
        IServerData serverData = (IServerData) statusRepository.serverData;
        String url = serverData.getServerUrl();
        if (url == null) {
            throw new NullPointerException("server url is NULL");
        } else if (address == null) {
            throw new NullPointerException("address is NULL");
        } else {
            NetworkType defaultNetworkType = NetworkType.NOT_REQUIRED;
            Set triggers = new LinkedHashSet<>();
            NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
            NetworkRequestCompat notRequiredOptions = new NetworkRequestCompat(null);
            Set connectedTriggers = new LinkedHashSet<>();
            NetworkType connectedNetworkType = NetworkType.CONNECTED;
            NetworkRequestCompat connectedOptions = new NetworkRequestCompat(null);

            Map map = new LinkedHashMap();
            map.put("server_url", serverData.getServerUrl());
            map.put("server_login", serverData.getServerLogin());
            map.put("server_password", serverData.getServerPassword());
            map.put("address", address);

            WorkRequest.Builder getNotReadBuilder = new OneTimeWorkRequest.Builder(GetNotReadStatusesWorker.class);
            int sdkVersion = Build.VERSION.SDK_INT;
            Set emptySet = EmptySet.INSTANCE;
            Set notRequiredTriggers = sdkVersion >= 24 ? CollectionsKt.toSet(triggers) : emptySet;
            Constraints notRequiredConstraints = new Constraints(notRequiredOptions, requiredNetworkType, false, false, false, false, -1L, -1L, notRequiredTriggers);
            getNotReadBuilder.setConstraints(notRequiredConstraints);
            Data inputData = new Data(map);
            Data.Companion.toByteArrayInternalV1(inputData);
            getNotReadBuilder.setInputData(inputData);
            OneTimeWorkRequest getNotReadWorker = (OneTimeWorkRequest) getNotReadBuilder.build();

            OneTimeWorkRequest.Builder markAllBuilder = new OneTimeWorkRequest.Builder(MarkAllAsReadWorker.class);
            Set connectedTriggerSet = sdkVersion >= 24 ? CollectionsKt.toSet(connectedTriggers) : emptySet;
            Constraints connectedConstraints = new Constraints(connectedOptions, connectedNetworkType, false, false, false, false, -1L, -1L, connectedTriggerSet);
            // Only the second worker needs a connection; no backoff is set here, so WorkManager's
            // default backoff applies.
            markAllBuilder.setConstraints(connectedConstraints);
            markAllBuilder.setInputMerger(OverwritingInputMerger.class);
            OneTimeWorkRequest markAllWorker = (OneTimeWorkRequest) markAllBuilder.build();

            WorkManager.getInstance(statusRepository.context)
                    .beginWith(getNotReadWorker)
                    .then(markAllWorker)
                    .enqueue();
        }
    }

    @Keep
    public Single<ApiResponse> messageRead(String messageId) {
        // The send is deferred until subscription and repeats for each subscriber. Since
        // Single.create catches exceptions thrown by its source, a missing server URL reaches
        // subscribers as an error.
        return Single.create(emitter -> sendReadStatus(emitter, messageId));
    }

    /**
     * Marks a message as "Read" on the server. A null messageId or a missing address is reported
     * through the emitter, but a missing server URL throws instead. Moved here out of the merged
     * app.push.tasks.NotificationAction.
     */
    public void sendReadStatus(SingleEmitter emitter, String messageId) {
        StatusRepository statusRepository = this.repositories.statusRepository;
        Context context = this.context;
        String address = SharedPrefs.getInstance(context).getString("address");
        // The messageId check comes before the server URL check, so a null id is reported even
        // when the URL is also missing.
        if (messageId == null) {
            statusRepository.getClass();
            emitter.onError(new Throwable("messageId is null"));
            return;
        }
        if (((IServerData) statusRepository.serverData).getServerUrl() == null) {
            throw new NullPointerException("server url is NULL");
        } else if (address == null) {
            emitter.onError(new Throwable("address is NULL"));
        } else {
            // The status sent is always "Read"; the last parameter is passed as null.
            UpdateStatusParams updateStatusParams = new UpdateStatusParams(statusRepository.context, address, messageId, "Read", null);
            Context repositoryContext = statusRepository.context;
            FileLogger eventLogger = FileLogger.getInstance(repositoryContext);
            LogEntry logEntry = new LogEntry();
            // The trace entry is written before the request is sent, and it records the request
            // parameters.
            logEntry.event = "sendStatus";
            logEntry.level = "trace";
            logEntry.status = "success";
            logEntry.errorCode = null;
            logEntry.errorDescription = null;
            logEntry.attemptNumber = 1;
            logEntry.source = "status-repository";
            logEntry.requestParameters = updateStatusParams.toString();
            eventLogger.log(logEntry);
            // The emitter is handed to this callback; apart from the early errors above, this
            // method never signals the emitter itself.
            ReadStatusCallback dc = new ReadStatusCallback(statusRepository, updateStatusParams, emitter, messageId);
            RetrofitClient retrofitClient = RetrofitClient.getInstance(repositoryContext);
            // The client is initialised with the repository's server data, then fetched again to
            // send the call.
            retrofitClient.init(repositoryContext, (IServerData) statusRepository.serverData);
            RetrofitClient retrofitClient2 = RetrofitClient.getInstance(repositoryContext);
            retrofitClient2.getClass();
            // If getStatus() returns null, no request is made and nothing is emitted.
            if (updateStatusParams.getStatus() != null) {
                retrofitClient2.apiService.updateStatus(updateStatusParams, retrofitClient2.buildHeaders(repositoryContext, 2)).enqueue(dc);
            }
        }
    }

    /**
     * Checks messageId, then address, then server URL, in that order. Each failure writes an error
     * log entry and reports an ApiResponse with false and a message through apiCallback rather
     * than throwing. Otherwise it logs a trace entry and enqueues the download, whose result goes
     * to ExtraContentDownloadCallback wrapping apiCallback.
     */
    @Keep
    public void downloadExtraContent(String messageId, DownloadContentCallback apiCallback) {
        ContextHolderB repository = this.repositories.contextHolderB;
        String address = SharedPrefs.getInstance(this.context).getString("address");
        if (messageId == null) {
            FileLogger fileLogger = FileLogger.getInstance(repository.context);
            LogEntry logEntry = new LogEntry();
            logEntry.event = "downloadContent";
            logEntry.level = "error";
            logEntry.result = "error";
            logEntry.errorDescription = repository.context.getString(2131821708);
            logEntry.attemptNumber = 1;
            logEntry.source = "extra-content-repository";
            fileLogger.log(logEntry);
            apiCallback.getResponse(new ApiResponse(false, "messageId is null"));
        } else if (address == null) {
            FileLogger fileLogger = FileLogger.getInstance(repository.context);
            LogEntry logEntry = new LogEntry();
            logEntry.event = "downloadContent";
            logEntry.level = "error";
            logEntry.result = "error";
            logEntry.errorDescription = repository.context.getString(2131821707);
            logEntry.attemptNumber = 1;
            logEntry.source = "extra-content-repository";
            fileLogger.log(logEntry);
            apiCallback.getResponse(new ApiResponse(false, "address is NULL"));
        } else {
            IServerData serverData = (IServerData) repository.serverData;
            String url = serverData.getServerUrl();
            Context context = repository.context;
            if (url == null) {
                FileLogger fileLogger = FileLogger.getInstance(context);
                LogEntry logEntry = new LogEntry();
                logEntry.event = "downloadContent";
                logEntry.level = "error";
                logEntry.result = "error";
                logEntry.errorDescription = context.getString(2131821710);
                logEntry.attemptNumber = 1;
                logEntry.source = "extra-content-repository";
                fileLogger.log(logEntry);
                apiCallback.getResponse(new ApiResponse(false, "serverUrl is NULL"));
            } else {
                // The payload of this ContentRequest becomes the request body argument of
                // downloadContent below.
                ContentRequest statusUpdateCallback = new ContentRequest(context, address, messageId);
                FileLogger fileLogger = FileLogger.getInstance(context);
                LogEntry logEntry = new LogEntry();
                logEntry.event = "downloadContent";
                logEntry.level = "trace";
                logEntry.result = "success";
                logEntry.attemptNumber = 1;
                logEntry.source = "extra-content-repository";
                logEntry.requestParameters = statusUpdateCallback.toString();
                fileLogger.log(logEntry);

                ExtraContentDownloadCallback extraContentProvider = new ExtraContentDownloadCallback(repository, messageId, statusUpdateCallback, apiCallback);
                RetrofitClient.getInstance(context).init(context, (IServerData) repository.serverData);
                RetrofitClient retrofitClient = RetrofitClient.getInstance(context);
                ApiService apiService = retrofitClient.apiService;
                // Headers come from buildHeaders with argument 1, where sendReadStatus uses 2.
                HashMap headers = retrofitClient.buildHeaders(context, 1);
                apiService.downloadContent(address, messageId, statusUpdateCallback.payload, headers).enqueue(extraContentProvider);
            }
        }
    }

    @Keep
    public Single<CacheWrapper> disableEncryption() {
        // The static flag changes when this method is called, even if the returned Single is never
        // subscribed; CacheWrapperCallable does its work only on subscription.
        StorageSettings.initialized = false;
        LocalCache localCache = LocalCache.instance;
        CacheWrapperCallable cacheWrapperProvider = new CacheWrapperCallable(this.context, false);
        return new SingleCreate<>(cacheWrapperProvider);
    }

    @Keep
    public Single<CacheWrapper> enableEncryption() {
        // Mirrors disableEncryption: the flag is set to true now, and the callable gets true.
        StorageSettings.initialized = true;
        LocalCache localCache = LocalCache.instance;
        CacheWrapperCallable cacheWrapperProvider = new CacheWrapperCallable(this.context, true);
        return new SingleCreate<>(cacheWrapperProvider);
    }

    @Keep
    public void sendLogs() {
        // Passes the stored client and device ids, either of which may be null if nothing has been
        // stored yet.
        this.repositories.logSender.sendLogs(SharedPrefs.getInstance(this.context).getString("client"), SharedPrefs.getInstance(this.context).getString("device"));
    }

    @Keep
    public Single<HistoryResponse> history(String count) {
        // All filters and custom data are null; only count is set.
        return history(null, null, null, null, null, count, null);
    }

    @Keep
    public Single<HistoryResponse> history(String requestAddress, String count) {
        return history(requestAddress, null, null, null, null, count, null);
    }

    /**
     * Without a stored address it returns HistoryResponse(FALSE, null) at once and makes no
     * network call. Otherwise the filters become a HistoryRequest, and requestAddress is passed
     * separately from the stored address.
     */
    @Keep
    public Single<HistoryResponse> history(String requestAddress, String minId, String maxId, String minDate, String maxDate, String count, Map<String, String> customData) {
        Context context = this.context;
        String address = SharedPrefs.getInstance(context).getString("address");
        if (address == null) {
            HistoryResponse historyResponse = new HistoryResponse(Boolean.FALSE, null);
            return new SingleJust<>(historyResponse);
        } else {
            MessageRepository messageRepository = this.repositories.messageRepository;
            // Only a null check on the repository; the request itself goes through RetrofitClient.
            messageRepository.getClass();
            HistoryRequest historyRequest = new HistoryRequest(minId, maxId, minDate, maxDate, count, customData);
            return RetrofitClient.getInstance(context).getHistory(context, address, requestAddress, historyRequest);
        }
    }

    @Deprecated
    @Keep
    public Single<ApiResponse> subscribe(String clientId, String deviceId, String token) {
        // Delegates with a null huawei token, and from there a null xiaomi token.
        return subscribe(clientId, deviceId, token, null);
    }

    @Keep
    public Single<ApiResponse> subscriberData() {
        return subscriberData(null);
    }

    @Keep
    public Single<ApiResponse> subscriberData(String requestAddress) {
        // Deferred until subscription; each subscriber triggers its own getSubscriber call with
        // the given requestAddress.
        return Single.create(emitter -> this.repositories.loggingHelper.getSubscriber(emitter, requestAddress));
    }

    @Keep
    public Observable<StatusResponse> selfCheck(String clientId) {
        // All cloud ids are null, so huawei and xiaomi are skipped whatever their flags.
        return selfCheck(null, null, null, clientId);
    }

    @Keep
    public Observable<StatusResponse> selfCheck(String xiaomiAppId, String xiaomiAppKey, String clientId) {
        // The three-string overload is the xiaomi one; huawei is skipped.
        return selfCheck(null, xiaomiAppId, xiaomiAppKey, clientId);
    }

    @Keep
    public Observable<StatusResponse> selfCheck(String huaweiAppId, String clientId) {
        // The two-string overload is the huawei one; xiaomi is skipped.
        return selfCheck(huaweiAppId, null, null, clientId);
    }

    /**
     * Always clears storage. The request is started here and its result is ignored.
     */
    @Keep
    public void unsubscribe(String note) {
        // The empty error consumer keeps a failure from reaching RxJava's global error handler.
        unsubscribe(note, true).subscribe(response -> { }, error -> { });
    }

    @Keep
    public Single<ApiResponse<Void>> unsubscribe(String note, boolean clearStorage) {
        // SingleCreate runs UnsubscribeTask once per subscription, so resubscribing repeats the
        // request.
        UnsubscribeTask unsubscribeProvider = new UnsubscribeTask(this, note, clearStorage);
        return new SingleCreate<>(unsubscribeProvider);
    }

    @Keep
    public String address() {
        // Null until an address has been stored; status, content and history calls depend on this
        // value.
        return SharedPrefs.getInstance(this.context).getString("address");
    }

    @Deprecated
    @Keep
    public PushSDK(Context context, IServerData serverData, HttpHeaderManager headerManager, HttpLogHeaderManager logHeaderManager) {
        this.context = context;
        this.repositories = new ServiceLocator(context, serverData);
        this.cloudServices = new SelfCheckRequest(this.context, this.repositories);
        this.messageStorage = new NotificationChannels(this.context);
        this.serverData = serverData;
        NotificationChannels.createChannels(this.context);
        SdkUtils.saveServerData(this.context, serverData);
        JSONObject jsonHeaders = SdkUtils.mapToJson(headerManager.getAdditionalHeaders(""));
        SharedPrefs.getInstance(this.context).putString("headers", jsonHeaders.toString());
        JSONObject jsonLogHeaders = SdkUtils.mapToJson(logHeaderManager.getAdditionalHeaders(""));
        SharedPrefs.getInstance(this.context).putString("log_headers", jsonLogHeaders.toString());
    }

    @Deprecated
    @Keep
    public Single<ApiResponse> subscribe(String clientId, String deviceId, String googleToken, String huaweiToken) {
        return subscribe(clientId, deviceId, googleToken, huaweiToken, null);
    }

    @Deprecated
    @Keep
    public Single<ApiResponse> subscribe(String clientId, String deviceId, String googleToken, String huaweiToken, String xiaomiToken) {
        // SubscribeTask takes the given ids and tokens, and runs once per subscription of the
        // returned Single.
        SubscribeTask subscribeProvider = new SubscribeTask(this, clientId, deviceId, googleToken, huaweiToken, xiaomiToken);
        return new SingleCreate<>(subscribeProvider);
    }
}
