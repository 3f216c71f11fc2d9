package crop;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in (the crop view library is served by no registry here): writes a bitmap to a file as a
 * JPEG. With no bitmap (no image was loaded) the file is left as it is.
 */
public final class BitmapFileWriter implements Runnable {
    public final File file;
    public final Bitmap bitmap;

    public BitmapFileWriter(File file, Bitmap bitmap) {
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap == null) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
