package app.logfiles;

/**
 * Where FileLogger writes: the logs directory (set from LogStorage) and the current file's name,
 * shared by every FileLogger in the process.
 */
public final class LogFileState {
    public static String directoryPath;
    public static String currentFileName;

    private LogFileState() {
    }
}
