package crop;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in (the crop view library is served by no registry here): the executor that writes the
 * cropped image to its file.
 */
public final class CropExecutors {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private CropExecutors() {
    }
}
