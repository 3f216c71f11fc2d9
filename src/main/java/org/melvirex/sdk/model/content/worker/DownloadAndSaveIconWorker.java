/*
 * Runs as a WorkManager job that downloads the image at the input URL and decodes it to a Bitmap.
 * It re-encodes the image as PNG and stores it Base64-encoded, together with the message id, in
 * the local cache's icon table. On success it hands both input values back as output. The
 * constructor reads the two input strings and builds the context holder once, and doWork uses them
 * on the worker's background thread. A failure to fetch, decode or insert ends in Result.failure
 * after an error log entry.
 */
package org.melvirex.sdk.model.content.worker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.logging2.FileLogger;

import app.messages.IconDao;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;

import androidx.room.util.DBUtil;

import app.logs.LogEntry;

import org.melvirex.sdk.storage.LocalCache;
import org.melvirex.sdk.storage.entities.Icon;

import pushsdk.core.ContextHolderC;

public class DownloadAndSaveIconWorker extends Worker {

    private static final String TAG = DownloadAndSaveIconWorker.class.toString();

    public final String iconImageUrl;
    public final String messageId;
    public final ContextHolderC iconCacheHolder;

    public DownloadAndSaveIconWorker(Context context, WorkerParameters workerParams) {

        super(context, workerParams);

        // The keys must match what the enqueuing code puts into the request; getString yields null
        // for an absent key, and a null URL then fails inside doWork.
        messageId = getInputData().getString("message-id");
        iconImageUrl = getInputData().getString("icon-image-url");
        iconCacheHolder = new ContextHolderC(context);
    }

    @NonNull
    @Override
    public final Result doWork() {

        String messageId = this.messageId;
        String iconImageUrl = this.iconImageUrl;
        LinkedHashMap map = new LinkedHashMap<>();
        try {
            FileLogger logger = FileLogger.getInstance(getApplicationContext());
            LogEntry entry = new LogEntry();
            entry.event = "iconWorker";
            entry.level = "trace";
            entry.status = "success";
            entry.detail = "decoding stream";
            entry.attemptNumber = 1;
            entry.source = "download-and-save-icon-worker";
            logger.log(entry);
            Bitmap bitmap;
            // Try-with-resources closes the connection stream even if decoding throws; a malformed
            // URL or a network error raises an IOException that the catch below handles.
            try (InputStream in = new URL(iconImageUrl).openConnection().getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            // decodeStream returns null instead of throwing for data it cannot decode, so the null
            // is turned into an IOException to share the same failure path.
            if (bitmap == null) {
                throw new IOException("icon could not be decoded");
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The image is re-encoded as PNG whatever its source format; PNG is lossless, so the
            // quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            String encodedIcon = Base64.encodeToString(stream.toByteArray(), 0);
            ContextHolderC holder = iconCacheHolder;
            Icon icon = new Icon(messageId, iconImageUrl, encodedIcon);
            IconDao iconDao = LocalCache.getInstance(holder.context).iconDao();
            // The insert runs as a blocking write inside a transaction on the worker thread; only
            // a DAO result above zero counts as stored, and anything else takes the error branch
            // below.
            if (DBUtil.performBlocking(iconDao.database, false, true,
                    connection -> iconDao.insert(connection, icon)) > 0L) {
                FileLogger successLogger = FileLogger.getInstance(getApplicationContext());
                LogEntry successEntry = new LogEntry();
                successEntry.event = "iconWorker";
                successEntry.level = "info";
                successEntry.status = "success";
                successEntry.errorDescription = "inserted into cache";
                successEntry.attemptNumber = 1;
                successEntry.source = "download-and-save-icon-worker";
                successLogger.log(successEntry);
                // The output repeats the input keys so that a worker chained after this one can
                // read the same message id and URL.
                map.put("message-id", messageId);
                map.put("icon-image-url", iconImageUrl);
                Data outputData = new Data.Builder().putAll(map).build();
                return Result.success(outputData);
            }
            FileLogger errorLogger = FileLogger.getInstance(getApplicationContext());
            LogEntry errorEntry = new LogEntry();
            errorEntry.event = "iconWorker";
            errorEntry.level = "error";
            errorEntry.status = "error";
            errorEntry.errorDescription = "was not inserted into cache";
            errorEntry.attemptNumber = 1;
            errorEntry.source = "download-and-save-icon-worker";
            errorLogger.log(errorEntry);
            return Result.failure();
        } catch (IOException e) {
            FileLogger logger = FileLogger.getInstance(getApplicationContext());
            LogEntry entry = new LogEntry();
            entry.event = "iconWorker";
            entry.level = "error";
            entry.status = "error";
            entry.errorDescription = e.getMessage();
            entry.attemptNumber = 1;
            entry.source = "download-and-save-icon-worker";
            logger.log(entry);
            return Result.failure();
        }
    }

}
