/*
 * Owns the one HTTP stack the push client shares: an OkHttp client with connectivity logging,
 * optional body logging and 30-second timeouts, a lenient Gson converter, and the ApiService built
 * in init. init must run before any request method. It sets the base URL, creates apiService and
 * derives the basic-auth credentials that buildHeaders puts on each call. getHistory signs its
 * query, runs the request on the io scheduler and hands the body to saveHistory, which converts
 * the messages and inserts them through Room. sendLogs and updateStatus block on the calling
 * thread.
 */
package app.push.network;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import okhttp3.logging.HttpLoggingInterceptor;

import app.history.HistoryStatusUpdater;
import app.history.HistoryRequest;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import androidx.room.RxRoom;

import app.messages.MessageDao;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import signing.RequestSigner;

import app.singleton.Singleton;

import app.logs.LogEntry;

import app.logging2.FileLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.melvirex.sdk.api.IServerData;
import org.melvirex.sdk.api.requestParams.UpdateStatusParams;
import org.melvirex.sdk.api.response.HistoryResponse;
import org.melvirex.sdk.model.content.HistoryMessage;
import org.melvirex.sdk.storage.LocalCache;
import org.melvirex.sdk.storage.entities.Message;
import org.melvirex.sdk.storage.SharedPrefs;
import org.melvirex.sdk.utils.SdkUtils;

public final class RetrofitClient {
    public static final String TAG = RetrofitClient.class.toString();
    /**
     * getInstance creates this lazily, and the client then keeps the first caller's context and
     * settings.
     */
    public static RetrofitClient instance = null;
    public final GsonConverterFactory gsonConverterFactory;
    public final Retrofit.Builder retrofitBuilder;
    public final OkHttpClient okHttpClient;

    /**
     * This is null until init builds it, and every request method dereferences it.
     */
    public ApiService apiService;
    /**
     * The basic-auth header value, which stays null if init never sees both a login and a
     * password; buildHeaders still writes it under Authorization.
     */
    public String credentials;
    /**
     * The full address handed to the Url parameter of sendLogs, used in place of the base URL.
     */
    public String serverUrl;

    public RetrofitClient(Context context) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Bodies are logged only while the stored flag is true; otherwise the logging interceptor
        // records nothing.
        logging.setLevel(SharedPrefs.getInstance(context).getFlag() ?
                HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // keep the basic credentials out of the log
        logging.redactHeader("Authorization");

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        NetworkConnectivityInterceptor networkConnectivityInterceptor = new NetworkConnectivityInterceptor(context);
        // Interceptors run in the order they were added, so the connectivity entry is written
        // before the request reaches the logging interceptor. retryOnConnectionFailure lets OkHttp
        // retry some connection-level failures on its own.
        okHttpClientBuilder
                .addInterceptor(networkConnectivityInterceptor)
                .addInterceptor(logging)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .connectTimeout(30L, TimeUnit.SECONDS);

        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        this.gsonConverterFactory = GsonConverterFactory.create(gson);
        this.okHttpClient = okHttpClientBuilder.build();
        // Only the empty builder exists here; init attaches the base URL, converter, call adapter
        // and client.
        retrofitBuilder = new Retrofit.Builder();
    }

    @NonNull
    public static RetrofitClient getInstance(Context context) {
        // The first context passed in creates the instance, and later calls return it whatever
        // context they pass.
        if (instance == null) {
            instance = new RetrofitClient(context);
        }
        return instance;
    }

    /**
     * Returns a Single that emits the history body after saveHistory has queued its messages for
     * storage, or an error that logHistoryError has already written to the file log.
     */
    @NonNull
    public Single<HistoryResponse> getHistory(@NonNull Context context,
                                                              @NonNull String pushAddress,
                                                              @Nullable String requestAddress,
                                                              @NonNull HistoryRequest historyRequest) {

        FileLogger fileLogger = FileLogger.getInstance(context);
        LogEntry logEntry = new LogEntry();
        logEntry.event = "getHistory";
        logEntry.level = "trace";
        logEntry.status = "success";
        logEntry.detail = null;
        logEntry.errorDescription = null;
        logEntry.attemptNumber = 1;
        logEntry.source = "retrofit-client";
        logEntry.requestParameters = new Gson().toJson(historyRequest);
        // This trace entry is written before signing, so it appears even when signing or the
        // request fails.
        fileLogger.log(logEntry);

        // The signed text joins the set filter values with no separators, in the order minId,
        // maxId, minDate, maxDate, count, then each queryParams key and value in map iteration
        // order. Null fields are skipped. For example, pushAddress "p" with no requestAddress,
        // minId "5" and count "20" signs "p520".
        StringBuilder parameters = new StringBuilder();

        if (Objects.nonNull(historyRequest.minId))
            parameters.append(historyRequest.minId);

        if (Objects.nonNull(historyRequest.maxId))
            parameters.append(historyRequest.maxId);

        if (Objects.nonNull(historyRequest.minDate))
            parameters.append(historyRequest.minDate);

        if (Objects.nonNull(historyRequest.maxDate))
            parameters.append(historyRequest.maxDate);

        if (Objects.nonNull(historyRequest.count))
            parameters.append(historyRequest.count);

        if (Objects.nonNull(historyRequest.queryParams)) {
            StringBuilder queryParamsStr = new StringBuilder();

            for (Map.Entry<String, String> entry : historyRequest.queryParams.entrySet()) {
                queryParamsStr.append(entry.getKey()).append(entry.getValue());
            }

            parameters.append(queryParamsStr.toString());

        }

        String signature;

        try {
            // The path given to sign is the same as the GET path in ApiService. A signing failure
            // comes back as an error Single rather than being thrown.
            signature = RequestSigner.getInstance(context, pushAddress)
                            .sign(context,
                                    "push/messages/history/get/v2.1",
                                    requestAddress != null ?
                                            pushAddress + requestAddress + parameters :
                                            pushAddress + parameters);
        }
        catch (Exception e) {
            return Single.error(e);
        }

        Scheduler scheduler = Schedulers.io();
        // subscribeOn and observeOn both use io, so the network call, body extraction, saveHistory
        // and error logging all run off the caller's thread, and only once the Single is
        // subscribed.
        return apiService
                                        .getHistory(pushAddress,
                                                requestAddress,
                                                historyRequest.minId,
                                                historyRequest.maxId,
                                                historyRequest.minDate,
                                                historyRequest.maxDate,
                                                historyRequest.count,
                                                historyRequest.queryParams,
                                                signature,
                                                buildHeaders(context, 1)
                                        )
                                        .subscribeOn(scheduler)
                                        .observeOn(scheduler)
                                        .map(response -> (HistoryResponse) ((retrofit2.Response) response).body())
                                        .doOnSuccess(response -> saveHistory(context, (HistoryResponse) response))
                                        .doOnError(error -> logHistoryError(context, (Throwable) error));
    }

    /**
     * Uploads a log report as a multipart POST to serverUrl with the stored log headers and blocks
     * until the server answers; network failures surface as IOException.
     */
    public retrofit2.Response<org.melvirex.sdk.api.response.SendLogsResponse> sendLogs(@NonNull Context context,
                                                                                   @NonNull String deviceId,
                                                                                   @NonNull String deviceName,
                                                                                   @Nullable String logFileName,
                                                                                   @Nullable File logFile) throws IOException {
        retrofit2.Call<org.melvirex.sdk.api.response.SendLogsResponse> requestLog;
        RequestBody deviceIdBody = RequestBody.create(MediaType.parse("text/plain"), deviceId);
        RequestBody deviceNameBody = RequestBody.create(MediaType.parse("text/plain"), deviceName);
        // Log uploads use their own stored header map, passed on without the filtering that
        // buildHeaders applies.
        java.util.HashMap headers = SdkUtils.parseStringMap(SharedPrefs.getInstance(context).getString("log_headers"));
        // Unless both a name and a file are given, the filename and file parts are null and
        // dropped, so only client and device are sent.
        if (logFileName == null || logFile == null) {
            requestLog = apiService.sendLogs(serverUrl, deviceIdBody, deviceNameBody, null, headers, null);
        } else {
            RequestBody logFileNameBody = RequestBody.create(MediaType.parse("text/plain"), logFileName);
            RequestBody filePart = RequestBody.create(MediaType.parse("application/octet-stream"), logFile);
            // The file goes as an octet-stream part named logfile under its on-disk name, while
            // logFileName travels separately in the filename part.
            MultipartBody.Part fileBody = MultipartBody.Part.createFormData("logfile", logFile.getName(), filePart);
            requestLog = apiService.sendLogs(serverUrl, deviceIdBody, deviceNameBody, logFileNameBody, headers, fileBody);
        }
        return requestLog.execute();
    }

    /**
     * Sends a status update synchronously. It returns null without any request when params carry
     * no status.
     */
    public retrofit2.Response<org.melvirex.sdk.api.response.StatusResponse> updateStatus(@NonNull Context context, UpdateStatusParams params, java.util.HashMap responseParams) throws IOException {
        boolean failed = params.getStatus() == null;
        if (failed)
            return null;
        // ensures the shared instance exists
        Singleton.getInstance();
        retrofit2.Call requestStatus;
        // With no responseParams only the JSON body is sent; otherwise each entry also becomes a
        // query parameter on the same PUT.
        if (responseParams == null) { // send as json
            retrofit2.Call<org.melvirex.sdk.api.response.StatusResponse> call = this.apiService.updateStatus(params, buildHeaders(context, 2));
            requestStatus = call;
        } else {
            retrofit2.Call<org.melvirex.sdk.api.response.StatusResponse>  call = this.apiService.updateStatusWithQuery(params, responseParams, buildHeaders(context, 2));
            requestStatus = call; // send as params
        }
        return requestStatus.execute();
    }

    /**
     * Stored custom headers come first, minus any whose name matches authorization, content-type
     * or push-enabled in any letter case. The client then sets its own values for those names, so
     * no two variants of one name are sent. For example, stored {"X-Id":"7","authorization":"x"}
     * keeps X-Id and sends credentials as Authorization.
     */
    public java.util.HashMap buildHeaders(@NonNull Context context, int version) {
        java.util.HashMap headers = new java.util.HashMap<>();
        java.util.HashMap<String, String> customHeaders = SdkUtils.parseStringMap(SharedPrefs.getInstance(context).getString("headers"));

        for (String k : customHeaders.keySet()) {
            if (!(k.equalsIgnoreCase("authorization")
                    || k.equalsIgnoreCase("content-type")
                    || k.equalsIgnoreCase("push-enabled"))) {
                headers.put(k, customHeaders.get(k));
            }
        }

        headers.put("Authorization", this.credentials);
        // This carries the result of SdkUtils.areNotificationsEnabled as the text "true" or
        // "false", read again on every call.
        headers.put("push-enabled", String.valueOf(SdkUtils.areNotificationsEnabled(context)));
        // a version of 0 is not allowed
        if (version == 0) {
            throw new NullPointerException();
        }
        // Version 1, used by getHistory, adds an API version header. Version 2, used by
        // updateStatus, sets the content type that includes the SDK version. Any other value sets
        // the plain JSON content type.
        switch (version) {
            case 1: {
                headers.put("Push-Api-Version", "2");
                return headers;
            }
            case 2: {
                headers.put("Content-type", "application/json; version=2; sdk-version=1.6.2.20; charset=utf-8;");
                return headers;
            }
            default: {
                headers.put("Content-type", "application/json; version=2; charset=utf-8;");
                return headers;
            }
        }
    }

    /**
     * Configures the client for one server. Any exception is written to the file log instead of
     * propagating, and a failure before the service is created leaves apiService as it was.
     */
    public void init(@NonNull Context context, @NonNull IServerData serverData) {
        try {
            String baseUrl = serverData.getServerUrl();
            if (baseUrl == null) throw new IllegalArgumentException("baseUrl is NULL");

            // All whitespace is removed, so a value with inner spaces or a trailing newline
            // becomes one unbroken URL. Retrofit rejects a base URL whose path lacks a trailing
            // slash, and that error lands in the catch below.
            baseUrl = baseUrl.replaceAll("\\s+","");

            retrofitBuilder.baseUrl(baseUrl);
            retrofitBuilder.addConverterFactory(gsonConverterFactory);
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            retrofitBuilder.client(okHttpClient);

            apiService = retrofitBuilder.build().create(ApiService.class);
            // Credentials are set only when both login and password are present, encoded as basic
            // auth in ISO-8859-1; otherwise any earlier value stays.
            if (serverData.getServerLogin() != null
                    && serverData.getServerPassword() != null) {
                credentials = Credentials.basic(
                        serverData.getServerLogin(),
                        serverData.getServerPassword(),
                        StandardCharsets.ISO_8859_1
                );
            }
        } catch (Exception e) {
            FileLogger fileLogger = FileLogger.getInstance(context);
            LogEntry logEntry = new LogEntry();
            logEntry.event = "RetrofitClient";
            logEntry.level = "error";
            logEntry.status = "error";
            logEntry.errorDescription = e.getMessage();
            logEntry.attemptNumber = 1;
            logEntry.source = TAG;
            fileLogger.log(logEntry);
        }
    }

    /**
     * Logs a failed history request. Moved here out of the merged app.ui.action.ForwardingHandler
     * (kind 10).
     */
    public static void logHistoryError(Context context, Throwable t) {
        Throwable e = t;
        FileLogger logger = FileLogger.getInstance(context);
        LogEntry entry = new LogEntry();
        entry.event = "getHistory";
        entry.level = "error";
        entry.status = "error";
        // Only the throwable's message is kept, which may be null; no stack trace is logged.
        entry.errorDescription = e.getMessage();
        entry.attemptNumber = 1;
        entry.source = RetrofitClient.TAG;
        logger.log(entry);
    }

    /**
     * Stores the messages of a history response (moved here out of the merged
     * app.dispatch.DispatchingCallback, kind 9). A message without messageId is skipped silently; a
     * message whose conversion throws, such as an unparsable sentDate, is logged and skipped
     * without stopping the rest.
     */
    public static void saveHistory(Context context, HistoryResponse historyResponse) {
        List<Message> msgList = new ArrayList<>();
        for (HistoryMessage msg : historyResponse.messages) {
            String it = msg.messageId;
            if (it != null) {
                try {
                    // The pattern has no zone, so sentDate is read in the device's default time
                    // zone, and parse ignores any text after the seconds.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    Date sendDate = formatter.parse(msg.sentDate);
                    Object customData = msg.customData;
                    String dataText = msg.content;
                    // customData is stored as its JSON text, and hasContent is true only for a
                    // non-empty content string.
                    String customText = customData != null ? new Gson().toJson(customData) : null;
                    boolean hasContent = dataText != null && !dataText.isEmpty();
                    Message nue = new Message(
                            it,
                            msg.title,
                            null,
                            msg.message,
                            msg.content,
                            customText,
                            sendDate,
                            1,
                            hasContent
                    );
                    // Status is copied from the server's message, and every history message gets
                    // type 0.
                    nue.setStatus(msg.status);
                    nue.setType(0);
                    msgList.add(nue);
                } catch (Exception e) {
                    LogEntry entry = new LogEntry();
                    entry.event = "getHistory";
                    entry.level = "error";
                    entry.status = "error";
                    entry.errorDescription = e.toString();
                    entry.attemptNumber = 1;
                    entry.source = "get-history-repository";
                    FileLogger.getInstance(context).log(entry);
                }
            }
        }
        // An empty result skips the database entirely.
        if (!msgList.isEmpty()) {
            MessageDao dao = LocalCache.getInstance(context).messageDao();
            // RxRoom wraps insertAll on the DAO's database in a Single run on io, with
            // HistoryStatusUpdater as subscriber. saveHistory returns before the insert finishes.
            Single<long[]> src = RxRoom.createSingle(dao.database, false, true, connection -> dao.insertAll(connection, msgList));
            Scheduler scheduler = Schedulers.io();
            src.subscribeOn(scheduler).observeOn(scheduler).subscribe(new HistoryStatusUpdater(context, (ArrayList<Message>) msgList));
        }
    }
}
