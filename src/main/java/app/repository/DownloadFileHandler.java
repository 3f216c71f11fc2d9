/*
 * Continuation that saves a downloaded response body into a notification_downloads folder under
 * the app cache directory. It guesses a file name from the response headers and, if that name is
 * taken, searches for a numbered free one. It then streams the body to disk and records the file
 * in the repository's file cache under the captured size value. The task result is the file's
 * absolute path.
 */
package app.repository;

import android.webkit.URLUtil;

import app.messages2.BaseMessage;
import com.evrevex.mobileagent.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public final class DownloadFileHandler implements bolts.Continuation<okhttp3.Response, String> {

    public final NotificationRepository $outer;
    public final long $size;

    public DownloadFileHandler(NotificationRepository $outer, long $size) {
        this.$outer = $outer;
        this.$size = $size;
    }

    @Override
    public final String then(bolts.Task<okhttp3.Response> task) throws Exception {
        okhttp3.Response response = (okhttp3.Response) task.getResult();
        okhttp3.ResponseBody body = response.body();
        // A response without a body fails the continuation, so later tasks see it as faulted.
        if (body == null) {
            throw new BaseMessage("При получении данных произошла ошибка");
        }
        // No URL is passed, so the name comes only from the Content-Disposition and Content-Type
        // headers.
        String filename = URLUtil.guessFileName(null, response.header("Content-Disposition"), response.header("Content-Type"));
        NotificationRepository repository = this.$outer;
        File cacheDir = new File(repository.getContext().getCacheDir(), "notification_downloads");
        if (!cacheDir.exists()) {
            // The return value of mkdir is not checked; a folder that cannot be created surfaces
            // later when the file is created.
            cacheDir.mkdir();
        }
        Random random = FileUtils.RANDOM;
        if (new File(cacheDir, filename).exists()) {
            // Split off the extension unless the last dot belongs to a directory part
            int dotIndex = filename.lastIndexOf(".");
            String baseName;
            String extension;
            // For "report.pdf" this gives base "report" and extension ".pdf"; for "a.b/c" the dot
            // lies before the slash, so the whole name is the base.
            if (dotIndex >= 0 && dotIndex >= filename.lastIndexOf('/')) {
                baseName = filename.substring(0, dotIndex);
                extension = filename.substring(dotIndex);
            } else {
                extension = "";
                baseName = filename;
            }
            String prefix = baseName + "-";
            // Try numbered names, stepping the number by growing random amounts until a free one is found
            int counter = 1;
            search:
            for (int bound = 1; bound < 1000000000; bound *= 10) {
                for (int attempt = 0; attempt < 9; attempt++) {
                    filename = prefix + counter + extension;
                    if (!new File(cacheDir, filename).exists()) {
                        break search;
                    }
                    counter += random.nextInt(bound) + 1;
                }
            }
        }
        // Throws if filename is null, which stops the write before any file is opened.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(filename, "generateFileName(...)");
        File file = new File(cacheDir, filename);
        if (!file.exists()) {
            // The stream below writes from the start of the file, so an existing file's contents
            // are replaced.
            file.createNewFile();
        }
        InputStream input = body.byteStream();
        // On any failure the stream and the error go to kotlin.io.CloseableKt.closeFinally before rethrowing. On success the
        // output is closed first, then the input.
        try {
            FileOutputStream output = new FileOutputStream(file);
            try {
                // Copies in 8192-byte chunks until the body stream ends.
                kotlin.io.ByteStreamsKt.copyTo(input, output, 8192);
            } catch (Throwable e) {
                kotlin.io.CloseableKt.closeFinally(output, e);
                throw e;
            }
            output.close();
        } catch (Throwable e) {
            kotlin.io.CloseableKt.closeFinally(input, e);
            throw e;
        }
        input.close();
        // Keyed by the size as a string, so a later lookup with the same long finds this file.
        repository.getFileCache().put(String.valueOf(this.$size), file);
        return file.getAbsolutePath();
    }
}
