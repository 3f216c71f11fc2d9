/*
 * Callable that compresses one image file through ImageCache, using the manager's context, quality
 * 95, the requested format and a 2048 by 2048 size limit, and returns whatever compressImage
 * produces; an IOException from compression propagates to the caller or the task running it.
 */
package app.routelist6;

import android.graphics.Bitmap;

import com.evrevex.mobileagent.util.ImageCache;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class ImageCompressTask implements Callable {
    public final HouseDocumentManager holder;
    public final Bitmap.CompressFormat format;
    public final File file;

    public ImageCompressTask(HouseDocumentManager holder, Bitmap.CompressFormat format, File file) {
        this.holder = holder;
        this.format = format;
        this.file = file;
    }

    @Override
    public final Object call() throws IOException {
        ImageCache cache = new ImageCache(this.holder.context);
        cache.quality = 95;
        cache.maxWidth = 2048.0F;
        cache.maxHeight = 2048.0F;
        cache.format = this.format;
        return cache.compressImage(this.file);
    }
}
