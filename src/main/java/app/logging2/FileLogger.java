/*
 * Filters log entries against the "log-level" setting in SharedPrefs, builds a one-element JSON
 * array describing the event, the device and the app, and appends it as one semicolon-separated
 * line to a log file. The file's folder and name live in the static LogFileState, which every
 * instance shares. The one-argument constructor sets the folder from LogStorage, while log names
 * the file lazily and starts a new one once the current file passes the size limit. As a
 * SingleObserver, it turns a Single's success or error into a "local-cache" entry, which it logs
 * through the getInstance singleton.
 */
package app.logging2;

import app.logfiles.LogFileState;
import app.logs.LogEntry;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.melvirex.sdk.storage.SharedPrefs;
import org.melvirex.sdk.utils.SdkUtils;

public final class FileLogger implements SingleObserver {
    /**
     * Lazily created by getInstance. The Context passed on the first call is the one kept.
     */
    public static volatile FileLogger instance;
    public final Context context;

    /**
     * Sets the shared log folder as a side effect, so log only finds the right folder after this
     * constructor has run at least once.
     */
    public FileLogger(Context context) {
        this.context = context;
        LogFileState.directoryPath = LogStorage.getInstance(context).logsDirPath;
    }

    /**
     * Unlike the one-argument constructor, this one leaves LogFileState.directoryPath untouched.
     */
    public FileLogger(Context context, boolean flag) {
        this.context = context;
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static FileLogger getInstance(Context context) {
        if (instance == null) {
            instance = new FileLogger(context);
        }
        return instance;
    }

    /**
     * Writes one line of the form timestamp;LEVEL;thread;detail;source;json followed by a newline.
     * Failures while building the JSON or writing the file are caught, so this method does not
     * report them to the caller.
     */
    public void log(LogEntry entry) {
        String timestamp;
        String logJson;
        String level;
        LogEntry entry2 = entry;
        JSONObject additionalData = new JSONObject();
        // With no "log-level" setting stored, no filtering happens and every entry is logged.
        String level2 = SharedPrefs.getInstance(context).getString("log-level");
        if (level2 != null) {
            // 65535 marks an unrecognised setting. It matches no case in the second switch, so
            // such a setting also logs everything. The equals checks guard against other strings
            // that share a hash code.
            char c = 65535;
            switch (level2.hashCode()) {
                case 109935:
                    if (level2.equals("off")) {
                        c = 2;
                        break;
                    }
                    break;
                case 3237038:
                    if (level2.equals("info")) {
                        c = 1;
                        break;
                    }
                    break;
                case 96784904:
                    if (level2.equals("error")) {
                        c = 0;
                        break;
                    }
                    break;
                case 110620997:
                    if (level2.equals("trace")) {
                        c = 3;
                        break;
                    }
                    break;
            }
            // Meaning of each setting: "error" keeps only entries whose level
            // SdkUtils.equalsNonEmpty matches to "error"; "info" drops entries matched to "trace";
            // "off" drops everything; "trace" keeps everything.
            switch (c) {
                case 0:
                    if (!SdkUtils.equalsNonEmpty(entry2.level, "error")) {
                        return;
                    }
                    break;
                case 1:
                    if (SdkUtils.equalsNonEmpty(entry2.level, "trace")) {
                        return;
                    }
                    break;
                case 2:
                    return;
                case 3:
                    break;
            }
        }
        try {
            String event = entry2.event;
            // A null event throws NullPointerException in this String switch; it is not a
            // JSONException, so it is not caught here.
            switch (event) {
                case "getNotification":
                    // Missing optional fields are stored as the string "null", not JSON null, so
                    // every key for the event is present.
                    additionalData.put("cloud", entry2.cloud == null ? "null" : entry2.cloud);
                    additionalData.put("originalPriority", 0);
                    additionalData.put("priority", 0);
                    additionalData.put("isSilent", entry2.isSilent == null ? "null" : entry2.isSilent);
                    if (entry2.requestParameters != null) {
                        additionalData.put("request-parameters", entry2.requestParameters);
                        break;
                    }
                    break;
                case "subscribe":
                case "unsubscribe":
                case "downloadContent":
                case "subscriber/get":
                    additionalData.put("result", entry2.result == null ? "null" : entry2.result);
                    additionalData.put("errorCode", entry2.errorCode == null ? "null" : entry2.errorCode);
                    additionalData.put("errorDescription", entry2.errorDescription == null ? "null" : entry2.errorDescription);
                    // Integer.toString never returns null, so attemptNumber is always the decimal
                    // text; for example, 1 becomes "1".
                    additionalData.put("attemptNumber", Integer.toString(entry2.attemptNumber) == null ? "null" : Integer.toString(entry2.attemptNumber));
                    if (entry2.requestParameters != null) {
                        additionalData.put("request-parameters", entry2.requestParameters);
                        break;
                    }
                    break;
                case "sendStatus":
                    additionalData.put("result", entry2.result == null ? "null" : entry2.result);
                    additionalData.put("errorCode", entry2.errorCode == null ? "null" : entry2.errorCode);
                    additionalData.put("errorDescription", entry2.errorDescription == null ? "null" : entry2.errorDescription);
                    additionalData.put("attemptNumber", Integer.toString(entry2.attemptNumber) == null ? "null" : Integer.toString(entry2.attemptNumber));
                    additionalData.put("status", entry2.status == null ? "null" : entry2.status);
                    additionalData.put("cloud", entry2.cloud == null ? "null" : entry2.cloud);
                    additionalData.put("isSilent", entry2.isSilent == null ? "null" : entry2.isSilent);
                    if (entry2.requestParameters != null) {
                        additionalData.put("request-parameters", entry2.requestParameters);
                        break;
                    }
                    break;
                default:
                    additionalData.put("result", entry2.result == null ? "null" : entry2.result);
                    additionalData.put("status", entry2.status == null ? "null" : entry2.status);
                    additionalData.put("errorCode", entry2.errorCode == null ? "null" : entry2.errorCode);
                    additionalData.put("errorDescription", entry2.errorDescription == null ? "null" : entry2.errorDescription);
                    additionalData.put("attemptNumber", Integer.toString(entry2.attemptNumber) == null ? "null" : Integer.toString(entry2.attemptNumber));
                    if (entry2.requestParameters != null) {
                        additionalData.put("request-parameters", entry2.requestParameters);
                        break;
                    }
                    break;
            }
        } catch (JSONException e) {
            // On a JSONException the partly filled additionalData is still attached below.
            e.printStackTrace();
        }
        String category = entry2.level;
        String detail = entry2.detail;
        String source = entry2.source;
        String fallbackJson = "convertLogToJson error";
        try {
            // This timestamp, with colons replaced by dashes, fills event-date inside the JSON.
            timestamp = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US).format(new Date());
            SharedPrefs sharedPrefs = SharedPrefs.getInstance(context);
            JSONArray jsArr = new JSONArray();
            JSONObject jsonLog = new JSONObject();
            jsonLog.put("event-date", timestamp == null ? "null" : timestamp);
            jsonLog.put("event", entry2.event == null ? "null" : entry2.event);
            jsonLog.put("message-id", entry2.messageId == null ? "null" : entry2.messageId);
            String client = sharedPrefs.getString("client");
            jsonLog.put("client", client == null ? "null" : client);
            String device = sharedPrefs.getString("device");
            jsonLog.put("device", device == null ? "null" : device);
            jsonLog.put("vendor", Build.MANUFACTURER == null ? "null" : Build.MANUFACTURER);
            jsonLog.put("model", Build.MODEL == null ? "null" : Build.MODEL);
            jsonLog.put("platform", "Android");
            // String.valueOf turns a null release string into "null", the same as the explicit
            // checks used for the other fields.
            jsonLog.put("platform-version", String.valueOf(Build.VERSION.RELEASE));
            jsonLog.put("firmware", Build.HOST == null ? "null" : Build.HOST);
            jsonLog.put("firmware-version", Build.VERSION.INCREMENTAL == null ? "null" : Build.VERSION.INCREMENTAL);
            jsonLog.put("sdk-version", "1.6.2.20");
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            jsonLog.put("app-version", versionName == null ? "null" : versionName);
            jsonLog.put("additional-data", additionalData);
            // The entry is wrapped in a one-element array, so the JSON column reads [{...}].
            jsArr.put(jsonLog);
            logJson = jsArr.toString();
        } catch (Exception e) {
            e.getMessage();
            logJson = fallbackJson;
        }
        try {
            // A second timestamp is taken for the start of the line; unlike the JSON one, it uses
            // the default locale.
            timestamp = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date());
            // The file name is static and shared, so every logger appends to the same file until
            // it is rolled over.
            if (LogFileState.currentFileName == null) {
                LogFileState.currentFileName = "/log_" + new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date()) + ".log";
            }
            // directoryPath comes from LogStorage, so the path ends in
            // logs/info/log_<timestamp>.log.
            File logFile = new File(LogFileState.directoryPath + LogFileState.currentFileName);
            if (!logFile.exists()) {
                // Only the folder is created here; FileWriter creates the file itself on the first
                // append.
                logFile.getParentFile().mkdirs();
            }
            // start a new file once the current one passes the size limit
            if (logFile.length() > 1024000) {
                // The limit is 1024000 bytes, which is 1000 × 1024. A file that has grown past it
                // is left as it is, and this line plus later ones go to a freshly named file.
                LogFileState.currentFileName = "/log_" + new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date()) + ".log";
                logFile = new File(LogFileState.directoryPath + LogFileState.currentFileName);
            }
            String prefix = "";
            // A null detail still leaves an empty column, so later columns keep their positions.
            if (detail == null) {
                level = prefix + ";";
            } else {
                level = prefix + detail + ";";
            }
            // A null level throws NullPointerException in toUpperCase, and the catch below drops
            // the line. A null source is appended as the text "null".
            StringBuilder lineBuilder = new StringBuilder().append(timestamp).append(";").append(category.toUpperCase()).append(";").append(Thread.currentThread().getName()).append(";").append(level);
            lineBuilder.append(source).append(";").append(logJson).append("\n");
            String line = lineBuilder.toString();
            switch (category.hashCode()) {
                case 3237038:
                    if (category.equals("info")) {
                        SharedPrefs.getInstance(context).getFlag();
                    }
                    break;
                case 110620997:
                    if (category.equals("trace")) {
                        SharedPrefs.getInstance(context).getFlag();
                    }
                    break;
            }
            // true opens the file for appending; the finally block closes it even when the write
            // fails.
            FileWriter fileWriter = new FileWriter(logFile, true);
            try {
                fileWriter.write(line);
            } finally {
                fileWriter.close();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable error) {
        // Logging goes through the singleton, so the folder has been set by the one-argument
        // constructor even if this observer was made with the two-argument one.
        FileLogger logger = FileLogger.getInstance(context);
        LogEntry logEntry = new LogEntry();
        logEntry.event = "local-cache";
        logEntry.level = "error";
        logEntry.result = "error";
        // Uses the Throwable's message, which can be null; in that case errorDescription is
        // written as "null".
        logEntry.errorDescription = error.getMessage();
        logEntry.attemptNumber = 1;
        logEntry.source = "SQLCipherUtils";
        logger.log(logEntry);
    }

    @Override
    public void onSuccess(Object result) {
        // The cast requires the Single to emit a Boolean; any other type throws ClassCastException
        // here.
        Boolean cleared = (Boolean) result;
        FileLogger logger = FileLogger.getInstance(context);
        LogEntry logEntry = new LogEntry();
        logEntry.event = "local-cache";
        // As an info entry, this is dropped when the "log-level" setting is "error" or "off".
        logEntry.level = "info";
        logEntry.result = "success";
        logEntry.status = "databases cleared";
        logEntry.attemptNumber = 1;
        logEntry.source = "SQLCipherUtils";
        logger.log(logEntry);
    }
}
