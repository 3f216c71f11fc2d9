package app.ui;

import android.content.Context;

import com.evrevex.mobileagent.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.json.JSONObject;
import org.melvirex.sdk.api.requestParams.SubscribeParams;
import org.melvirex.sdk.api.response.StatusResponse;
import org.melvirex.sdk.model.subscription.Subscription;
import org.melvirex.sdk.storage.SharedPrefs;
import org.melvirex.sdk.utils.SdkUtils;

import app.history.HistoryStatusUpdater;
import app.logging2.FileLogger;
import app.push.network.RetrofitClient;
import errors.ErrorReporter;
import logging.LogEntry;
import pushsdk.core.SubscribeRepository;
import queue.RequestQueue;
import retry.SubscribeRetry;
import session.AppSession;

/**
 * Runs one subscribe request for a Subscription. a() casts source to SubscribeRepository while g()
 * casts it to RequestQueue, so each method only works when source has the type that method
 * expects.
 */
public final class SubscribeTask implements g6.b_2.a_2, c9.g_2 {

    public final Object subscription;
    public final Object source;

    public SubscribeTask(Object source, Object subscription) {
        this.source = source;
        this.subscription = subscription;
    }

    @Override
    public final void a(o9.b_2.a_2 emitter) throws IOException {
        String errorMessage;
        boolean tokenChanged;
        SubscribeRepository repository = (SubscribeRepository) this.source;
        Context context = repository.context;
        String savedGoogleToken = SharedPrefs.getInstance(context).getString("googleToken");
        String savedHuaweiToken = SharedPrefs.getInstance(context).getString("huaweiToken");
        String savedXiaomiToken = SharedPrefs.getInstance(context).getString("xiaomiToken");
        String savedUdpToken = SharedPrefs.getInstance(context).getString("dpToken");
        Subscription subscription = (Subscription) this.subscription;
        // With all four push tokens null or empty, no request is sent and the emitter gets an
        // error.
        if ((subscription.getGoogleToken() == null || subscription.getGoogleToken().isEmpty()) && ((subscription.getHuaweiToken() == null || subscription.getHuaweiToken().isEmpty()) && ((subscription.getXiaomiToken() == null || subscription.getXiaomiToken().isEmpty()) && (subscription.getUdpToken() == null || subscription.getUdpToken().isEmpty())))) {
            emitter.d(new Exception("all token is nullable"));
            return;
        }
        // A resubscribe flag that is already set skips the comparison and always forces a request.
        if (!subscription.resubscribe()) {
            // a token that differs from the stored one requires a new subscription
            String googleToken = subscription.getGoogleToken();
            HistoryStatusUpdater googleTokenPair = new HistoryStatusUpdater(googleToken, savedGoogleToken);
            String huaweiToken = subscription.getHuaweiToken();
            HistoryStatusUpdater huaweiTokenPair = new HistoryStatusUpdater(huaweiToken, savedHuaweiToken);
            String xiaomiToken = subscription.getXiaomiToken();
            HistoryStatusUpdater xiaomiTokenPair = new HistoryStatusUpdater(xiaomiToken, savedXiaomiToken);
            String udpToken = subscription.getUdpToken();
            HistoryStatusUpdater udpTokenPair = new HistoryStatusUpdater(udpToken, savedUdpToken);
            HistoryStatusUpdater[] tokenPairs = {googleTokenPair, huaweiTokenPair, xiaomiTokenPair, udpTokenPair};
            // Scans the four (new, stored) pairs in array order and stops at the first changed
            // one. The bound 4 matches the length of tokenPairs.
            int index = 0;
            while (true) {
                if (index >= 4) {
                    tokenChanged = false;
                    break;
                }
                HistoryStatusUpdater tokenPair = tokenPairs[index];
                String newToken = (String) tokenPair.context;
                String storedToken = (String) tokenPair.messages;
                // Two nulls count as unchanged. Every other pair is judged by
                // SdkUtils.equalsNonEmpty.
                if ((newToken == null && storedToken == null) || SdkUtils.equalsNonEmpty(newToken, storedToken)) {
                    index++;
                } else {
                    tokenChanged = true;
                    break;
                }
            }
            subscription.setResubscribe(tokenChanged);
        }
        // When no token changed, nothing is sent and the plain "success" response at the end is
        // emitted.
        if (subscription.resubscribe()) {
            String[] pushTokens = SdkUtils.buildPushTokens(subscription.getGoogleToken(), subscription.getHuaweiToken(), subscription.getXiaomiToken(), subscription.getUdpToken());
            HashMap map = new HashMap();
            // The notification permission state goes to the server as a string in the extra map.
            map.put("pushEnabled", SdkUtils.areNotificationsEnabled(context).toString());
            AppSession.getInstance();
            SubscribeParams subscribeParams = new SubscribeParams(repository.context, subscription.getAddress(), "Android", subscription.getOsVersion(), subscription.getVendorInfo(), pushTokens, map);
            FileLogger fileLogger = FileLogger.getInstance(context);
            LogEntry traceEntry = new LogEntry();
            traceEntry.category = "subscribe";
            traceEntry.type = "trace";
            traceEntry.status = "success";
            traceEntry.code = null;
            traceEntry.message = null;
            traceEntry.level = 1;
            traceEntry.tag = "subscribe-repository";
            traceEntry.setExtra(subscribeParams.toString());
            fileLogger.log(traceEntry);
            RetrofitClient retrofitClient = RetrofitClient.getInstance(context);
            db.C_2 apiResponse = retrofitClient.baseService.subscribe(subscribeParams, retrofitClient.buildHeaders(context, 3)).g();
            Ba.C_2 rawResponse = apiResponse.a;
            int statusCode = rawResponse.d;
            // Only status 200 on a response that reports success counts as success, so 201 also
            // takes this branch.
            if (statusCode != 200 || !rawResponse.j()) {
                String retryHuaweiToken = subscription.getHuaweiToken();
                String retryXiaomiToken = subscription.getXiaomiToken();
                // Every failure starts a retry before its status is examined. The retry carries
                // only the Huawei and Xiaomi tokens and reports to its own consumers, not to this
                // emitter.
                SubscribeRetry subscribeRetry = new SubscribeRetry(repository, retryHuaweiToken, retryXiaomiToken);
                c9.k_2 retrySingle = new p9.j_2<>(subscribeRetry).g(x9.a_2.b).d(d9.a_2.a());
                i9.a_2.c_2 successConsumer = i9.a_2.c;
                i9.a_2.f_2 errorConsumer = i9.a_2.d;
                retrySingle.a(new k9.c_2<>(successConsumer, errorConsumer));
                // 401 is reported with the duplicate-device-id message.
                if (statusCode == 401) {
                    FileLogger errorLogger = FileLogger.getInstance(context);
                    LogEntry errorEntry = new LogEntry();
                    errorEntry.category = "subscribe";
                    errorEntry.type = "error";
                    errorEntry.status = "error";
                    errorEntry.code = String.valueOf(statusCode);
                    errorEntry.message = context.getString(R.string.detail_duplicate_device_id_error);
                    errorEntry.level = 1;
                    errorEntry.tag = "subscribe-repository";
                    errorEntry.setExtra(subscribeParams.toString());
                    errorLogger.log(errorEntry);
                    errorMessage = context.getString(R.string.detail_duplicate_device_id_error);
                } else {
                    // 404 skips this block and ends with the server-connection message.
                    if (statusCode != 404) {
                        // 201 is logged and surfaced as an UnknownHostException.
                        if (statusCode == 201) {
                            FileLogger errorLogger = FileLogger.getInstance(context);
                            LogEntry errorEntry = new LogEntry();
                            errorEntry.category = "subscribe";
                            errorEntry.type = "error";
                            errorEntry.status = "error";
                            errorEntry.code = String.valueOf(statusCode);
                            errorEntry.message = null;
                            errorEntry.level = 1;
                            errorEntry.tag = "subscribe-repository";
                            errorEntry.setExtra(subscribeParams.toString());
                            errorLogger.log(errorEntry);
                            emitter.d(new UnknownHostException());
                            return;
                        }
                        Ba.D_2 errorBody = apiResponse.c;
                        // Without an error body no message can be read, so a generic "unknown
                        // error" is emitted.
                        if (errorBody == null) {
                            FileLogger errorLogger = FileLogger.getInstance(context);
                            LogEntry errorEntry = new LogEntry();
                            errorEntry.category = "subscribe";
                            errorEntry.type = "error";
                            errorEntry.status = "error";
                            errorEntry.code = String.valueOf(statusCode);
                            errorEntry.message = context.getString(R.string.unknown_connection_error);
                            errorEntry.level = 1;
                            errorEntry.tag = "subscribe-repository";
                            errorEntry.setExtra(subscribeParams.toString());
                            errorLogger.log(errorEntry);
                            emitter.d(new Exception("unknown error"));
                            return;
                        }
                        // For 400 the message comes from the body's "errorDescription" field. A
                        // malformed body or a missing key gives an empty message.
                        if (statusCode == 400) {
                            String body = errorBody.r();
                            FileLogger errorLogger = FileLogger.getInstance(context);
                            LogEntry errorEntry = new LogEntry();
                            errorEntry.category = "subscribe";
                            errorEntry.type = "error";
                            errorEntry.status = "error";
                            errorEntry.code = String.valueOf(statusCode);
                            errorEntry.message = body;
                            errorEntry.level = 1;
                            errorEntry.tag = "subscribe-repository";
                            errorEntry.setExtra(subscribeParams.toString());
                            errorLogger.log(errorEntry);
                            try {
                                errorMessage = new JSONObject(body).getString("errorDescription");
                            } catch (Exception e) {
                                e.getMessage();
                                errorMessage = "";
                            }
                            emitter.d(new Exception(errorMessage));
                            return;
                        }
                        // Other codes parse the body as StatusResponse. Gson yields null for an
                        // empty body, so getErrorDescription then throws and ends up in the catch.
                        try {
                            String body = errorBody.r();
                            StatusResponse statusResponse = (StatusResponse) ((Gson) repository.gson).fromJson(body, StatusResponse.class);
                            FileLogger errorLogger = FileLogger.getInstance(context);
                            LogEntry errorEntry = new LogEntry();
                            errorEntry.category = "subscribe";
                            errorEntry.type = "error";
                            errorEntry.status = "error";
                            errorEntry.code = String.valueOf(statusCode);
                            errorEntry.message = statusResponse.getErrorDescription();
                            errorEntry.level = 1;
                            errorEntry.tag = "subscribe-repository";
                            errorEntry.setExtra(subscribeParams.toString());
                            errorLogger.log(errorEntry);
                            emitter.d(new Exception(statusResponse.getErrorDescription()));
                        } catch (Exception e) {
                            ErrorReporter.getInstance();
                            // Along with the error, an UnknownHostException also writes an
                            // offline-mode trace entry.
                            if (e instanceof UnknownHostException) {
                                FileLogger offlineLogger = FileLogger.getInstance(context);
                                LogEntry offlineEntry = new LogEntry();
                                offlineEntry.category = "subscribe";
                                offlineEntry.type = "trace";
                                offlineEntry.status = "success";
                                offlineEntry.code = String.valueOf(statusCode);
                                offlineEntry.message = context.getString(R.string.offline_mode_data);
                                offlineEntry.level = 1;
                                offlineEntry.tag = "subscribe-repository";
                                offlineLogger.log(offlineEntry);
                            }
                            FileLogger errorLogger = FileLogger.getInstance(context);
                            LogEntry errorEntry = new LogEntry();
                            errorEntry.category = "subscribe";
                            errorEntry.type = "error";
                            errorEntry.status = "error";
                            errorEntry.code = String.valueOf(statusCode);
                            errorEntry.message = e.getMessage();
                            errorEntry.level = 1;
                            errorEntry.tag = "subscribe-repository";
                            errorEntry.setExtra(subscribeParams.toString());
                            errorLogger.log(errorEntry);
                            emitter.d(e);
                        }
                        // the default success result follows the error here as well
                        emitter.c(new StatusResponse("success", (String) null, (String) null));
                        return;
                    }
                    FileLogger errorLogger = FileLogger.getInstance(context);
                    LogEntry errorEntry = new LogEntry();
                    errorEntry.category = "subscribe";
                    errorEntry.type = "error";
                    errorEntry.status = "error";
                    errorEntry.code = String.valueOf(statusCode);
                    errorEntry.message = context.getString(R.string.detail_server_connection_error);
                    errorEntry.level = 1;
                    errorEntry.tag = "subscribe-repository";
                    errorEntry.setExtra(subscribeParams.toString());
                    errorLogger.log(errorEntry);
                    errorMessage = context.getString(R.string.detail_server_connection_error);
                }
                emitter.d(new Exception(errorMessage));
                return;
            }
            // After a successful status the body may still be null. That case is checked only
            // after saving.
            StatusResponse result = (StatusResponse) apiResponse.b;
            FileLogger infoLogger = FileLogger.getInstance(context);
            LogEntry infoEntry = new LogEntry();
            infoEntry.category = "subscribe";
            infoEntry.type = "info";
            infoEntry.status = "success";
            infoEntry.code = null;
            infoEntry.message = null;
            infoEntry.level = 1;
            infoEntry.tag = "subscribe-repository";
            infoLogger.log(infoEntry);
            // Address, ids and all four tokens are stored before the null check. A later run then
            // compares against these values even when this run emits an error.
            SharedPrefs.getInstance(context).putString3("address", subscription.getAddress());
            SharedPrefs.getInstance(context).putString3("client", subscription.getClientId());
            SharedPrefs.getInstance(context).putString3("device", subscription.getDeviceId());
            SharedPrefs.getInstance(context).putString3("googleToken", subscription.getGoogleToken());
            SharedPrefs.getInstance(context).putString3("huaweiToken", subscription.getHuaweiToken());
            SharedPrefs.getInstance(context).putString3("xiaomiToken", subscription.getXiaomiToken());
            SharedPrefs.getInstance(context).putString3("dpToken", subscription.getUdpToken());
            if (result == null) {
                emitter.d(new NullPointerException("empty response from server"));
                return;
            } else {
                emitter.c(result);
                return;
            }
        }
        // Reached only when no token changed and the resubscribe flag is false.
        emitter.c(new StatusResponse("success", (String) null, (String) null));
    }

    /**
     * Removes every element of subscription, read as an Iterable, from the queue and returns null.
     */
    @Override
    public final Object g() {
        ((RequestQueue) this.source).queue.removeAll((Iterable) this.subscription);
        return null;
    }
}
