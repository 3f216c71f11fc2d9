/*
 * Uploads log files to a log server as a WorkManager job. doWork lists the files in the LogStorage
 * files directory whose names contain "-PushSDK" and sends each one through
 * RetrofitClient.sendLogs. It turns each HTTP outcome into a Success, Retry or Failure result that
 * carries a "result" string in its output data. The worker also implements IServerData, so the
 * URL, login, password and logs URL read from its input data reach RetrofitClient.init as
 * connection settings. A successful upload lets handleResponse store any log level the server
 * sends back, then deletes the file. The loop stops after the first file that ends in Failure, and
 * a third run attempt gives up before sending anything.
 */
package org.melvirex.sdk.logging;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import retrofit2.Response;

import app.logging2.FileLogger;
import app.logging2.LogStorage;

import okhttp3.ResponseBody;

import app.logs.LogEntry;

import app.push.network.RetrofitClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.melvirex.sdk.api.IServerData;
import org.melvirex.sdk.api.response.SendLogsResponse;
import org.melvirex.sdk.storage.SharedPrefs;

public class LogsTransmit extends Worker implements IServerData {

    /**
     * Class.toString() prefixes "class ", so this tag reads "class
     * org.melvirex.sdk.logging.LogsTransmit"; entries written inside the loop use "logs-transmit"
     * instead.
     */
    public static final String LOG_TAG = LogsTransmit.class.toString();
    public final Context context;

    public final String serverUrl;
    public final String serverLogin;
    public final String serverPassword;
    public final String logsUrl;
    public final String client;
    public final String device;

    /**
     * Reads the settings from the job's input data, where the key log_server_url feeds logsUrl. A
     * missing key leaves its field null, and only logsUrl is checked for null before use.
     */
    public LogsTransmit(Context context, WorkerParameters params) {
        super(context, params);
        this.context = context;

        this.serverUrl = getInputData().getString("server_url");
        this.serverLogin = getInputData().getString("server_login");
        this.serverPassword = getInputData().getString("server_password");
        this.logsUrl = getInputData().getString("log_server_url");
        this.client = getInputData().getString("client");
        this.device = getInputData().getString("device");
    }

    @NonNull
    @Override
    public final ListenableWorker.Result doWork() {
        // getRunAttemptCount is 0 on the first run, so tries is 1 then, 2 on the first retry and 3
        // on the second retry. The check below rejects that third run, so at most two runs
        // actually send files.
        int tries = getRunAttemptCount() + 1;

        // One builder serves the whole run. The Failure check at the end of each loop pass
        // rebuilds Data from it, which is why that check matches a Failure set in the same pass.
        Data.Builder builder = new Data.Builder();
        Context context = this.context;
        // Registers this worker with RetrofitClient before anything else, including on the
        // exhausted-attempts path.
        RetrofitClient.getInstance(context).init(context, this);

        ListenableWorker.Result result;

        // WorkManager does not retry a Failure, so this ends the job with result "tries exceeded"
        // and leaves every file on disk.
        if (tries >= 3) {
            FileLogger logger = FileLogger.getInstance(context);
            LogEntry entry = new LogEntry();
            entry.event = "sendLogs";
            entry.level = "error";
            entry.status = "error";
            entry.errorDescription = "Tries exceeded";
            entry.attemptNumber = tries;
            entry.source = LOG_TAG;
            logger.log(entry);
            builder.putString("result", "tries exceeded");
            result = new ListenableWorker.Result.Failure(builder.build());
            return result;
        }

        // listFiles returns null when the path is not a readable directory, and the null check
        // below turns that into an empty list.
        String logsFilePath = LogStorage.getInstance(context).filesDirPath + File.separator;

        List<File> files = new ArrayList<>();
        File[] tmp = new File(logsFilePath).listFiles();
        if (tmp != null) {
            for (File f : tmp) {
                String fileName = f.getName();
                // Only names containing "-PushSDK" are uploaded; other files in the directory are
                // left untouched.
                if (fileName.contains("-PushSDK"))
                    files.add(f);
            }
        }
        // Default outcome: with no matching files the loop is skipped, and the job reports Failure
        // with empty output data.
        result = new ListenableWorker.Result.Failure(builder.build());

        if (files.size() > 0) {
            for (File f : files) {
                try {
                    // init runs again on each pass, and the serverUrl assignment after it is what
                    // points this upload at logsUrl.
                    RetrofitClient.getInstance(context).init(context, this);

                    RetrofitClient retrofitClient = RetrofitClient.getInstance(context);
                    // A missing log_server_url throws IllegalArgumentException. The IOException
                    // handler does not catch it, so it leaves doWork instead of becoming a Failure
                    // result.
                    if (logsUrl == null) {
                        throw new IllegalArgumentException("logServerUrl is NULL");
                    }
                    retrofitClient.serverUrl = logsUrl;
                    // The file's own name is sent as its name, along with the client and device
                    // values from the input data.
                    Response<SendLogsResponse> apiResult = RetrofitClient.getInstance(context).sendLogs(context, client, device, f != null ? f.getName() : null, f);

                    // A later file's outcome overwrites this Retry, so the job is retried only
                    // when no later file ends in Success or Failure.
                    if (apiResult == null) {
                        FileLogger logger = FileLogger.getInstance(context);
                        LogEntry entry = new LogEntry();
                        entry.event = "sendLogs";
                        entry.level = "error";
                        entry.status = "error";
                        entry.errorDescription = "response is NULL";
                        entry.attemptNumber = tries;
                        entry.source = "logs-transmit";
                        logger.log(entry);
                        // a missing response is retried; the remaining files are still sent
                        result = new ListenableWorker.Result.Retry();
                        continue;
                    }

                    // Status is read from the raw OkHttp response. 401 and 404 are checked before
                    // isSuccessful, each becoming a Failure with errorCode and errorDescription
                    // added to the output. Any other non-2xx code falls through to the error-body
                    // branch.
                    okhttp3.Response file = apiResult.raw();
                    if (file.code() == 401) {
                        FileLogger logger = FileLogger.getInstance(context);
                        LogEntry entry = new LogEntry();
                        entry.event = "sendLogs";
                        entry.level = "error";
                        entry.status = "error";
                        entry.errorCode = String.valueOf(file.code());
                        entry.errorDescription = "401, unauthorized";
                        entry.attemptNumber = tries;
                        entry.source = "logs-transmit";
                        logger.log(entry);
                        builder.putString("errorCode", "401");
                        builder.putString("errorDescription", "unauthorized");
                        builder.putString("result", "unauthorized");
                        result = new ListenableWorker.Result.Failure(builder.build());
                    } else if (file.code() == 404) {
                        FileLogger logger = FileLogger.getInstance(context);
                        LogEntry entry = new LogEntry();
                        entry.event = "sendLogs";
                        entry.level = "error";
                        entry.status = "error";
                        entry.errorCode = String.valueOf(file.code());
                        entry.errorDescription = "404, unauthorized";
                        entry.attemptNumber = tries;
                        entry.source = "logs-transmit";
                        logger.log(entry);
                        builder.putString("errorCode", "404");
                        builder.putString("errorDescription", "not found");
                        builder.putString("result", "not found");
                        result = new ListenableWorker.Result.Failure(builder.build());
                    } else if (file.isSuccessful()) {
                        SendLogsResponse response = apiResult.body();
                        // A 2xx reply with no parsed body is a Failure and stops the loop at once.
                        if (response == null) {
                            FileLogger logger = FileLogger.getInstance(context);
                            LogEntry entry = new LogEntry();
                            entry.event = "sendLogs";
                            entry.level = "error";
                            entry.status = "error";
                            entry.errorCode = String.valueOf(file.code());
                            entry.errorDescription = "response is NULL";
                            entry.attemptNumber = tries;
                            entry.source = "logs-transmit";
                            logger.log(entry);
                            builder.putString("result", "response is NULL");
                            result = new ListenableWorker.Result.Failure(builder.build());
                            break;
                        }
                        // handleResponse runs before the delete, so the file goes only after the
                        // server accepted it. A file that fails to delete stays in the directory
                        // and is sent again by a later run.
                        handleResponse(response);
                        builder.putString("result", "success");
                        if (f != null && f.delete())
                            f.getName();
                        // Success overwrites any Retry left by an earlier file, so one accepted
                        // file makes the job succeed as long as no later file fails.
                        result = new ListenableWorker.Result.Success(builder.build());
                    } else {
                        // Any other status: the error body text becomes both the log description
                        // and the output result. With no error body, the case is logged as
                        // "request timed out".
                        ResponseBody responseBody = apiResult.errorBody();
                        if (responseBody != null) {
                            FileLogger logger = FileLogger.getInstance(context);
                            LogEntry entry = new LogEntry();
                            entry.event = "sendLogs";
                            entry.level = "error";
                            entry.status = "error";
                            // string() reads the whole body. An IOException while reading it lands
                            // in the catch below, just like a network error.
                            String errorText = responseBody.string();
                            entry.errorDescription = errorText;
                            entry.attemptNumber = tries;
                            entry.source = "logs-transmit";
                            logger.log(entry);
                            builder.putString("result", errorText);
                            result = new ListenableWorker.Result.Failure(builder.build());
                        } else {
                            FileLogger logger = FileLogger.getInstance(context);
                            LogEntry entry = new LogEntry();
                            entry.event = "sendLogs";
                            entry.level = "error";
                            entry.status = "error";
                            entry.errorDescription = "request timed out";
                            entry.attemptNumber = tries;
                            entry.source = "logs-transmit";
                            logger.log(entry);
                            builder.putString("result", "request timed out");
                            result = new ListenableWorker.Result.Failure(builder.build());
                        }
                    }
                } catch (IOException e) {
                    // Network and body-reading errors become a terminal Failure, not a Retry, with
                    // the exception message as the result text.
                    FileLogger logger = FileLogger.getInstance(context);
                    LogEntry entry = new LogEntry();
                    entry.event = "sendLogs";
                    entry.level = "error";
                    entry.status = "error";
                    entry.errorDescription = e.getMessage();
                    entry.attemptNumber = tries;
                    entry.source = "logs-transmit";
                    logger.log(entry);
                    builder.putString("result", e.getMessage());
                    result = new ListenableWorker.Result.Failure(builder.build());
                }
                // stop sending further files once a file has failed
                if (result.equals(new ListenableWorker.Result.Failure(builder.build()))) {
                    // Failure equality compares output data. result was built from the same
                    // builder in this pass, so it equals a fresh Failure only when this pass ended
                    // in Failure; Success and Retry never match.
                    break;
                }
            }
        }
        // Returns the outcome of the last file handled, or the empty Failure when no file matched.
        return result;
    }

    /**
     * Acts only when the status is "success" in any letter case. It logs an info entry with the
     * attempt number fixed at 1. When the server sent loggingControl, it stores that level under
     * "log-level", replacing any earlier value; otherwise the stored level stays as it was.
     */
    public final void handleResponse(SendLogsResponse response) {
        if (response.getStatus().equalsIgnoreCase("success")) {
            Context context = this.context;
            FileLogger logger = FileLogger.getInstance(context);
            LogEntry entry = new LogEntry();
            entry.event = "sendLogs";
            entry.level = "info";
            entry.status = "success";
            entry.attemptNumber = 1;
            entry.detail = response.getStatus();
            entry.source = "logs-transmit";
            logger.log(entry);
            SendLogsResponse.LoggingControl loggingControl = response.getLoggingControl();
            if (loggingControl != null) {
                LogStorage.getInstance(context);
                String logLevel = loggingControl.getLogLevel();
                // the log level is kept in shared preferences
                SharedPrefs.getInstance(context).putString("log-level", logLevel);
            }
        }
    }

    /**
     * Unlike ServerConfig, which reads the installed package's version name, this worker returns
     * null for the app version.
     */
    @Override
    public String getAppVersion() {
        return null;
    }

    /**
     * These getters hand the constructor's input values to RetrofitClient through IServerData.
     */
    @Override
    public String getServerUrl() {
        return this.serverUrl;
    }

    @Override
    public String getServerLogin() {
        return this.serverLogin;
    }

    @Override
    public String getServerPassword() {
        return this.serverPassword;
    }

    @Override
    public String getLogsUrl() {
        return this.logsUrl;
    }
}
