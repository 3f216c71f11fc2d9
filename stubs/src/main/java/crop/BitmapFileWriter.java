package crop;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Part of the crop view stand-in (see {@code ru.rt.scissors.CropView}): writes a cropped bitmap to a
 * file as JPEG, run on {@link CropExecutors#EXECUTOR}.
 */
public final class BitmapFileWriter implements Runnable {

    private final File file;
    private final Bitmap bitmap;

    public BitmapFileWriter(File file, Bitmap bitmap) {
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
