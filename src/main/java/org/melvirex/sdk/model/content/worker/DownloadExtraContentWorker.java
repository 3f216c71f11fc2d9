/*
 * Runs as a WorkManager job that fetches one piece of content for a message id from a server and
 * returns it as output data. The constructor copies the server URL, login, password, address and
 * message id from the input data. doWork validates them, caps the number of attempts, makes one
 * synchronous download call, and maps each outcome to a Failure, Success or Retry result carrying
 * a "result" flag. Each step is written to the file logger under the event "downloadContent" with
 * the attempt number. The worker also acts as the IServerData source handed to ContentApi,
 * exposing its server settings through getters.
 */
package org.melvirex.sdk.model.content.worker;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.evrevex.mobileagent.R;

import cache.HeaderCache;
import client.ContentApi;
import app.logs.LogEntry;
import network.ApiResponse;
import request.ContentRequest;
import app.logging2.FileLogger;

import java.util.HashMap;

import org.melvirex.sdk.api.IServerData;
import org.melvirex.sdk.api.response.ContentResponse;
import org.melvirex.sdk.storage.SharedPrefs;

public class DownloadExtraContentWorker extends Worker implements IServerData {
    /**
     * Each field is set once at construction, so one worker instance handles exactly one message
     * id and one server.
     */
    public final Context appContext;
    public final String serverUrl;
    public final String serverLogin;
    public final String serverPassword;
    public final String address;
    public final String messageId;

    public DownloadExtraContentWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        appContext = context;
        // Data.getString returns null for a missing key, so any of these five may be null; doWork
        // checks messageId, address and serverUrl, while login and password go to the getters
        // unchecked.
        serverUrl = getInputData().getString("server_url");
        serverLogin = getInputData().getString("server_login");
        serverPassword = getInputData().getString("server_password");
        address = getInputData().getString("address");
        messageId = getInputData().getString("message-id");
    }

    @Override
    public final Result doWork() {
        // attempt number, starting at 1
        int iter = getRunAttemptCount() + 1;

        // This trace entry is written before any validation, so even a run that fails at once
        // leaves a start record, possibly with a null messageId.
        LogEntry startEvent = new LogEntry();
        startEvent.event = "downloadContent";
        startEvent.level = "trace";
        startEvent.status = "success";
        startEvent.attemptNumber = iter;
        startEvent.messageId = messageId;
        startEvent.source = "download-extra-content-worker";
        FileLogger.getInstance(appContext).log(startEvent);

        Data.Builder resultBuilder = new Data.Builder();

        // The checks run in the order messageId, address, serverUrl, then the attempt cap, so a
        // job missing several inputs reports only the first one missing.
        if (messageId == null) {
            // Stores null under "message-id" in the shared preferences before failing.
            SharedPrefs.getInstance(appContext)
                    .preferences.edit().putString("message-id", null).apply();

            LogEntry event = new LogEntry();
            event.event = "downloadContent";
            event.level = "error";
            event.status = "error";
            event.errorDescription = "messageId is NULL";
            event.attemptNumber = iter;
            event.source = "download-extra-content-worker";
            FileLogger.getInstance(appContext).log(event);

            // Every Failure output pairs "result" false with an "errorDescription"; this log entry
            // carries no messageId because it is null.
            resultBuilder.putBoolean("result", false);
            resultBuilder.putString("errorDescription", "messageId is NULL");
            return new Result.Failure(resultBuilder.build());
        }

        if (address == null) {
            LogEntry event = new LogEntry();
            event.event = "downloadContent";
            event.level = "error";
            event.status = "error";
            // The log takes its text from a string resource, while the output data uses the fixed
            // text "address is NULL".
            event.errorDescription = appContext.getString(R.string.wcs_error_address_null);
            event.attemptNumber = iter;
            event.messageId = messageId;
            event.source = "download-extra-content-worker";
            FileLogger.getInstance(appContext).log(event);

            resultBuilder.putBoolean("result", false);
            resultBuilder.putString("errorDescription", "address is NULL");
            return new Result.Failure(resultBuilder.build());
        }

        if (serverUrl == null) {
            LogEntry event = new LogEntry();
            event.event = "downloadContent";
            event.level = "error";
            event.status = "error";
            event.errorDescription = appContext.getString(R.string.wcs_error_server_null);
            event.attemptNumber = iter;
            event.messageId = messageId;
            event.source = "download-extra-content-worker";
            FileLogger.getInstance(appContext).log(event);

            resultBuilder.putBoolean("result", false);
            resultBuilder.putString("errorDescription", "serverUrl is NULL");
            return new Result.Failure(resultBuilder.build());
        }

        // A Retry re-runs doWork with a higher run attempt count: counts 0, 1 and 2 give iter 1 to
        // 3 and go on, while count 3 gives iter 4 and fails here before any request, so one job
        // makes at most three download requests.
        if (iter > 3) {
            LogEntry event = new LogEntry();
            event.event = "downloadContent";
            event.level = "error";
            event.status = "error";
            event.errorDescription = appContext.getString(R.string.wcs_error_tries_exceeded);
            event.attemptNumber = iter;
            event.messageId = messageId;
            event.source = "download-extra-content-worker";
            FileLogger.getInstance(appContext).log(event);

            resultBuilder.putBoolean("result", false);
            resultBuilder.putString("errorDescription", "tries exceeded");
            return new Result.Failure(resultBuilder.build());
        }

        // Passes this worker as the IServerData source of the shared ContentApi before the request
        // is built and sent.
        ContentApi.getInstance(appContext).configure(appContext, this);

        try {
            ContentRequest cr =
                    new ContentRequest(
                            appContext,
                            address,
                            messageId
                    );
            // This request trace records cr.toString() as requestParameters but, unlike the error
            // entries, no messageId.
            LogEntry requestEvent = new LogEntry();
            requestEvent.event = "downloadContent";
            requestEvent.level = "trace";
            requestEvent.status = "success";
            requestEvent.attemptNumber = iter;
            requestEvent.source = "download-extra-content-worker";
            requestEvent.requestParameters = cr.toString();
            FileLogger.getInstance(appContext).log(requestEvent);

            ContentApi contentApi = ContentApi.getInstance(appContext);
            // Headers saved under the "headers" key are loaded and passed to buildHeaders, with
            // the "all" mode and the TRUE flag, to form the call's header map.
            HashMap<String, String> headers = HeaderCache.load(appContext, "headers");
            // execute() runs the call synchronously on the worker's background thread; any
            // exception it throws goes to the catch block below.
            ApiResponse<ContentResponse> result = contentApi.service.downloadContent(
                    address,
                    messageId,
                    cr.payload,
                    contentApi.buildHeaders(appContext, "all", headers, Boolean.TRUE)
            ).execute();
            // 401 and 404 are checked before isSuccessful, so each fails for good with its own
            // description instead of reaching the generic error-body branch.
            int code = result.raw.code;
            if (code == 401) {
                LogEntry event = new LogEntry();
                event.event = "downloadContent";
                event.level = "error";
                event.status = "error";
                event.errorCode = String.valueOf(result.raw.code);
                event.errorDescription = appContext.getString(R.string.wcs_error_401);
                event.attemptNumber = iter;
                event.messageId = messageId;
                event.source = "download-extra-content-worker";
                event.requestParameters = cr.toString();
                FileLogger.getInstance(appContext).log(event);

                resultBuilder.putBoolean("result", false);
                resultBuilder.putString("errorDescription", "unauthorized");
                return new Result.Failure(resultBuilder.build());
            }
            if (code == 404) {
                LogEntry event = new LogEntry();
                event.event = "downloadContent";
                event.level = "error";
                event.status = "error";
                event.errorCode = String.valueOf(result.raw.code);
                event.errorDescription = appContext.getString(R.string.wcs_error_404);
                event.attemptNumber = iter;
                event.messageId = messageId;
                event.source = "download-extra-content-worker";
                event.requestParameters = cr.toString();
                FileLogger.getInstance(appContext).log(event);

                resultBuilder.putBoolean("result", false);
                resultBuilder.putString("errorDescription", "not found");
                return new Result.Failure(resultBuilder.build());
            }
            if (result.isSuccessful()) {
                ContentResponse response = result.body;
                // A successful status with no parsed body counts as a failure, not a retry.
                if (response == null) {
                    LogEntry event = new LogEntry();
                    event.event = "downloadContent";
                    event.level = "error";
                    event.status = "error";
                    event.errorCode = String.valueOf(result.raw.code);
                    event.errorDescription = appContext.getString(R.string.wcs_error_response_null);
                    event.attemptNumber = iter;
                    event.messageId = messageId;
                    event.source = "download-extra-content-worker";
                    event.requestParameters = cr.toString();
                    FileLogger.getInstance(appContext).log(event);

                    resultBuilder.putBoolean("result", false);
                    resultBuilder.putString("errorDescription", "response is NULL");
                    return new Result.Failure(resultBuilder.build());
                }

                LogEntry event = new LogEntry();
                event.event = "downloadContent";
                event.level = "info";
                event.status = "success";
                event.attemptNumber = iter;
                event.messageId = messageId;
                event.source = "download-extra-content-worker";
                FileLogger.getInstance(appContext).log(event);

                // Besides "result", these three keys make up the whole success output: the echoed
                // message id and the response's mime type and value.
                resultBuilder.putBoolean("result", true);
                resultBuilder.putString("message-id", messageId);
                resultBuilder.putString("mime_type", response.getMimeType());
                resultBuilder.putString("value", response.getValue());

                return new Result.Success(resultBuilder.build());
            } else if (result.errorBody != null) {
                // The error body text becomes both the logged description and the output
                // errorDescription, so the server's own message reaches the caller.
                String errorBodyText = result.errorBody.string();
                LogEntry event = new LogEntry();
                event.event = "downloadContent";
                event.level = "error";
                event.status = "error";
                event.errorCode = String.valueOf(result.raw.code);
                event.errorDescription = errorBodyText;
                event.attemptNumber = iter;
                event.messageId = messageId;
                event.source = "download-extra-content-worker";
                event.requestParameters = cr.toString();
                FileLogger.getInstance(appContext).log(event);

                resultBuilder.putBoolean("result", false);
                resultBuilder.putString("errorDescription", errorBodyText);
                return new Result.Failure(resultBuilder.build());
            }

            // neither a success nor an error body: try again later
            return new Result.Retry();

        } catch (Exception e) {
            // When an exception wraps another, the output takes the cause's message while the log
            // entry below records the outer message; for example, a wrapper whose cause says
            // "timeout" yields errorDescription "timeout" in the output.
            Throwable error = e.getCause() != null ? e.getCause() : e;

            LogEntry event = new LogEntry();
            event.event = "downloadContent";
            event.level = "error";
            event.status = "error";
            event.errorDescription = e.getMessage();
            event.attemptNumber = iter;
            event.messageId = messageId;
            event.source = "download-extra-content-worker";
            FileLogger.getInstance(appContext).log(event);

            // Any exception thrown while building the request or running the call ends the job as
            // a Failure rather than a Retry, so no further attempts follow.
            resultBuilder.putBoolean("result", false);
            resultBuilder.putString("errorDescription", error.getMessage());
            return new Result.Failure(resultBuilder.build());
        }
    }

    /**
     * These getters serve IServerData; each returns the value taken from the input data, which may
     * be null.
     */
    @Override
    public final String getServerUrl() {
        return serverUrl;
    }

    @Override
    public final String getServerLogin() {
        return serverLogin;
    }

    @Override
    public final String getServerPassword() {
        return serverPassword;
    }

    /**
     * No app version or logs URL is given to IServerData callers; both getters return null.
     */
    @Override
    public final String getAppVersion() {
        return null;
    }

    @Override
    public final String getLogsUrl() {
        return null;
    }

    static {
        DownloadExtraContentWorker.class.toString();
    }
}
