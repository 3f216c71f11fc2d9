/*
 * Callable that crops the image shown in the owning fragment's crop view and writes it to a file
 * at the given path. It takes the fragment's crop view and renders the visible viewport into a new
 * bitmap. It then hands that bitmap to a file writer submitted to the shared crop executor and
 * waits for the writer to finish.
 */
package app.documents.ui;

import kotlin.jvm.internal.Intrinsics;

import crop.BitmapFileWriter;
import crop.CropExecutors;
import crop.CropTouchManager;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.File;
import java.util.concurrent.Callable;

import ru.rt.scissors.CropView;

public final class CropAndSaveTask implements Callable {
    public final ImageCropFragment owner;
    public final String path;

    public CropAndSaveTask(ImageCropFragment imageCropFragment, String str) {
        this.owner = imageCropFragment;
        this.path = str;
    }

    @Override // java.util.concurrent.Callable
    public final Void call() throws Exception {
        ImageCropFragment imageCropFragment = this.owner;
        CropView cropView = imageCropFragment.imageCropView;
        // Fails fast if the fragment's crop view has not been set yet.
        if (cropView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageCropView");
            throw null;
        }
        // Extensions are created on first use and kept on the view, so later calls reuse the same
        // object.
        if (cropView.extensions == null) {
            cropView.extensions = new CropView.Extensions(cropView);
        }
        CropView target = cropView.extensions.cropView;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if (target == null) {
            throw new NullPointerException("cropView == null");
        }
        if (format == null) {
            throw new NullPointerException("format == null");
        }
        File file = new File(this.path);
        Bitmap imageBitmap = target.bitmap;
        Bitmap bitmap;
        if (imageBitmap == null) {
            bitmap = null;
        } else {
            // Draws the visible viewport of the crop view into a bitmap of the viewport's size
            Bitmap.Config config = imageBitmap.getConfig();
            // Keeps the source bitmap's config and falls back to ARGB_8888 when getConfig()
            // returns null.
            Bitmap.Config bitmapConfig = config == null ? Bitmap.Config.ARGB_8888 : config;
            CropTouchManager touchManager = target.touchManager;
            int viewportHeight = touchManager.viewportHeight;
            int viewportWidth = touchManager.viewportWidth;
            bitmap = Bitmap.createBitmap(viewportWidth, viewportHeight, bitmapConfig);
            Canvas canvas = new Canvas(bitmap);
            // Shifts drawing so the centred viewport lands at the bitmap origin. With a right edge
            // of 1080 and a viewport width of 800, x moves by -140. The division truncates, so a
            // gap of 281 also gives -140.
            canvas.translate(-((target.getRight() - viewportWidth) / 2), -((target.getBottom() - viewportHeight) / 2));
            target.drawBitmap(canvas);
        }
        BitmapFileWriter writer = new BitmapFileWriter(file, bitmap);
        // Blocks the calling thread until the writer has run on the crop executor. A writer
        // failure surfaces from get() as an ExecutionException, and on success the Void result is
        // null.
        return (Void) CropExecutors.EXECUTOR.submit(writer, null).get();
    }
}
