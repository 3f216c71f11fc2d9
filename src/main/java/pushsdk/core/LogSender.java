/*
 * Packs the SDK's log files into a dated zip archive, removes the originals once the archive is
 * closed, and schedules a LogsTransmit worker to upload logs. sendLogs is the entry point and
 * calls zipFile once per log file, sharing one ZipOutputStream. Server URLs and credentials come
 * from the inherited serverData field, which ServiceLocator must set before sendLogs runs. Each
 * stage records an entry through FileLogger under the source "logging-repository".
 */
package pushsdk.core;




import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import base.ComponentBase;

import androidx.work.impl.utils.NetworkRequestCompat;

import android.content.Context;
import android.os.Build;

import androidx.work.Data;

import app.logging2.FileLogger;
import app.logging2.LogStorage;

import app.logs.LogEntry;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.melvirex.sdk.api.IServerData;
import org.melvirex.sdk.logging.LogsTransmit;

public final class LogSender extends ComponentBase {
    public final Context context;

    static {
        LogSender.class.toString();
    }

    public LogSender(Context context) {
        super(1);
        this.context = context;
    }

    /**
     * Adds one file to an open archive as a single entry named by the file's name alone, so
     * directory structure is dropped. The caller sizes the buffer to the file's length, and the
     * whole buffer is written as the entry's content.
     */
    public final void zipFile(File sourceFile, ZipOutputStream zipOutputStream, byte[] buffer) throws IOException {
        ZipEntry zipEntry;
        FileInputStream fileInputStream = new FileInputStream(sourceFile);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
        try {
            zipEntry = new ZipEntry(sourceFile.getName());
            bufferedInputStream.read(buffer, 0, buffer.length);
            zipOutputStream.putNextEntry(zipEntry);
            zipOutputStream.write(buffer, 0, buffer.length);
        } catch (IOException e2) {
            FileLogger logger = FileLogger.getInstance(this.context);
            LogEntry logEntry = new LogEntry();
            logEntry.event = "loggingRepository";
            logEntry.level = "error";
            logEntry.status = "error";
            logEntry.errorDescription = e2.getMessage();
            logEntry.attemptNumber = 1;
            logEntry.source = "logging-repository";
            logger.log(logEntry);
            throw new IOException(e2);
        } finally {
            // The entry is closed before the input streams, and the nested finally still closes
            // the streams if closeEntry throws.
            try {
                zipOutputStream.closeEntry();
            } finally {
                bufferedInputStream.close();
                fileInputStream.close();
            }
        }
    }

    /**
     * Needs both ids: if either is null, an error is logged and no archive is made and no worker
     * is scheduled.
     */
    public final void sendLogs(String clientId, String deviceId) {
        File[] logFilesArr;
        Context context = this.context;
        if (clientId == null || deviceId == null) {
            FileLogger errorLogger = FileLogger.getInstance(context);
            LogEntry errorEntry = new LogEntry();
            errorEntry.event = "sendLogs";
            errorEntry.level = "error";
            errorEntry.status = "error";
            errorEntry.errorDescription = "clientId or deviceId is NULL";
            errorEntry.attemptNumber = 1;
            errorEntry.source = "logging-repository";
            errorLogger.log(errorEntry);
            return;
        }
        FileLogger sendingLogger = FileLogger.getInstance(context);
        LogEntry sendingEntry = new LogEntry();
        sendingEntry.event = "sendLogs";
        sendingEntry.level = "info";
        sendingEntry.status = "success";
        sendingEntry.errorDescription = "sending logs";
        sendingEntry.attemptNumber = 1;
        sendingEntry.source = "logging-repository";
        sendingLogger.log(sendingEntry);
        int defaultFlags = NetworkRequestCompat.Companion.hashCode();
        NetworkType networkType = NetworkType.NOT_REQUIRED;
        LinkedHashSet triggers = new LinkedHashSet<>();
        // The upload worker may only run while a network is connected; no charging, idle or
        // storage requirements are set, and content triggers are empty on any API level.
        Constraints constraints = new Constraints(new NetworkRequestCompat(null), NetworkType.CONNECTED, false, false, false, false, -1L, -1L, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? CollectionsKt.toSet(triggers) : EmptySet.INSTANCE);
        // These keys make up the worker's input, so LogsTransmit receives the server settings and
        // the client and device ids.
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("server_url", ((IServerData) this.serverData).getServerUrl());
        linkedHashMap.put("server_login", ((IServerData) this.serverData).getServerLogin());
        linkedHashMap.put("server_password", ((IServerData) this.serverData).getServerPassword());
        linkedHashMap.put("log_server_url", ((IServerData) this.serverData).getLogsUrl());
        linkedHashMap.put("client", clientId);
        linkedHashMap.put("device", deviceId);
        Data data = new Data(linkedHashMap);
        Data.Companion.toByteArrayInternalV1(data);
        String str = LogStorage.getInstance(context).logsDirPath;
        // Archiving is skipped when the logs directory is unknown or cannot be listed, but the
        // upload worker is still scheduled below.
        if (str != null && (logFilesArr = new File(str).listFiles()) != null) {
            String dirPath = LogStorage.getInstance(context).filesDirPath + File.separator;
            Locale locale = Locale.US;
            // Formatting with Locale.US keeps the date digits ASCII whatever the device language
            // is.
            String namePrefix = new SimpleDateFormat("yyyy-MM-dd", locale).format(new Date()) + "-PushSDK";
            StringBuilder pathBuilder = new StringBuilder(dirPath).append(namePrefix);
            // Archives already written today get a numeric suffix
            File[] existingFiles = new File(dirPath).listFiles();
            int sameDayCount;
            if (existingFiles != null) {
                sameDayCount = 0;
                for (File existingFile : existingFiles) {
                    // Any file in the files directory whose name contains today's prefix counts,
                    // including earlier archives from the same day.
                    if (existingFile.getName().contains(namePrefix)) {
                        sameDayCount++;
                    }
                }
            } else {
                sameDayCount = 0;
            }
            // With no same-day file the name is prefix plus ".log.zip"; if two already exist, the
            // result is prefix plus "-2.log.zip".
            String str_file = pathBuilder.append(sameDayCount == 0 ? "" : "-" + sameDayCount).append(".log.zip").toString();
            ZipOutputStream zipOutputStream = null;
            FileOutputStream fileOutputStream = null;
            boolean archived = false;
            try {
                fileOutputStream = new FileOutputStream(str_file);
                zipOutputStream = new ZipOutputStream(fileOutputStream);
                for (File file : logFilesArr) {
                    // Each buffer is allocated at the file's full length, so memory use grows with
                    // the largest log file.
                    zipFile(file, zipOutputStream, new byte[(int) file.length()]);
                }
                try {
                    zipOutputStream.close();
                    fileOutputStream.close();
                    // The flag is set only after both streams close without error, so a partly
                    // written archive never triggers deletion.
                    archived = true;
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                new File(str_file);
            } catch (IOException e6) {
                e6.printStackTrace();
                try {
                    if (zipOutputStream != null) {
                        zipOutputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e8) {
                    e8.printStackTrace();
                }
            } catch (Throwable th) {
                try {
                    if (zipOutputStream != null) {
                        zipOutputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
                throw th;
            }
            // Originals are deleted only after a completed archive; a failed delete leaves that
            // file to be archived again next time.
            if (archived) {
                for (File file2 : logFilesArr) {
                    if (file2.delete()) {
                        file2.getName();
                    }
                }
            }
            // This entry is written whenever the directory was listed, even if archiving failed
            // and nothing was deleted.
            FileLogger clearLogger = FileLogger.getInstance(context);
            LogEntry clearEntry = new LogEntry();
            clearEntry.event = "sendLogs";
            clearEntry.level = "info";
            clearEntry.status = "success";
            clearEntry.errorDescription = "clear logs";
            clearEntry.attemptNumber = 1;
            clearEntry.source = "logging-repository";
            clearLogger.log(clearEntry);
        }
        // Cancelling by tag first keeps at most one pending upload request from this method.
        WorkManager.getInstance(context).cancelAllWorkByTag("logs_work");
        WorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(LogsTransmit.class);
        requestBuilder.addTag("logs_work");
        requestBuilder.setInputData(data);
        requestBuilder.setConstraints(constraints);
        BackoffPolicy backoffPolicy = BackoffPolicy.LINEAR;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Failed uploads are retried with a linear backoff that starts at 20000 ms.
        OneTimeWorkRequest request = (OneTimeWorkRequest) ((OneTimeWorkRequest.Builder) requestBuilder.setBackoffCriteria(backoffPolicy, 20000L, unit)).build();
        WorkManager.getInstance(context).enqueue(request);
    }
}
