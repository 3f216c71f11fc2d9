package crop;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Part of the crop view stand-in (see {@code ru.rt.scissors.CropView}): the thread that writes
 * cropped bitmaps to files.
 */
public final class CropExecutors {

    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "crop-writer");
        thread.setDaemon(true);
        return thread;
    });

    private CropExecutors() {
    }
}
