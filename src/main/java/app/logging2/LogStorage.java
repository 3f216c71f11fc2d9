/*
 * Resolves the app's private files folder and its logs/info subfolder once, creating both folders
 * if they are missing, and shares the result through a lazily built single instance.
 */
package app.logging2;

import android.content.Context;

import java.io.File;

public final class LogStorage {
    public static LogStorage instance;
    public final String filesDirPath;
    public final String logsDirPath;

    static {
        LogStorage.class.toString();
    }

    public LogStorage(Context context) {
        this.filesDirPath = context.getFilesDir().getAbsolutePath();
        // For example, a files folder ending in /files gives a logs folder ending in
        // /files/logs/info.
        this.logsDirPath = this.filesDirPath + File.separator + "logs/info";
        File dir = new File(filesDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File dir2 = new File(logsDirPath);
        if (!dir2.exists()) {
            dir2.mkdirs();
        }
    }

    /**
     * Only the first Context passed is used to resolve the paths; later calls return the cached
     * instance.
     */
    public static LogStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (LogStorage.class) {
                if (instance == null) {
                    instance = new LogStorage(context);
                }
            }
        }
        return instance;
    }
}
