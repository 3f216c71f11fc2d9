/*
 * Writes a downscaled, recompressed copy of an image file into an images folder under the app's
 * cache directory. The constructor puts bounds of 612 by 816, JPEG format and quality 80 into
 * public fields. compressImage reads those fields on each call, so changes to them apply to later
 * calls.
 */
package com.evrevex.mobileagent.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageCache {
    public final String directory;
    public float maxWidth;
    public float maxHeight;
    public Bitmap.CompressFormat format;
    public int quality;

    public ImageCache(Context context) {
        super();
        this.maxWidth = 612f;
        this.maxHeight = 816f;
        this.format = Bitmap.CompressFormat.JPEG;
        this.quality = 80;
        this.directory = context.getCacheDir().getPath() + File.separator + "images";
    }

    public final File compressImage(File imageFile) throws IOException {
        String localPath;
        String fileName = imageFile.getName();
        float mWidth = this.maxWidth;
        float mHeight = this.maxHeight;
        Bitmap.CompressFormat mFormat = this.format;
        int mQuality = this.quality;
        // The copy keeps the source file name, so two sources with the same name overwrite one
        // shared copy.
        localPath = this.directory + File.separator + fileName;
        File destFile = new File(localPath);
        File destDir = destFile.getParentFile();
        FileOutputStream out = null;
        if(!destDir.exists()) {
            destDir.mkdirs();
        }
        try {
            out = new FileOutputStream(localPath);
            Bitmap resizedBitmap = ImageUtils.decodeSampledBitmap(imageFile, mWidth, mHeight);
            resizedBitmap.compress(mFormat, mQuality, out);
        } finally {
            // Flush and fsync run before close, so the returned file's bytes reach storage first.
            // close still runs if sync throws.
            if (out != null) {
                try {
                    out.flush();
                    out.getFD().sync();
                } finally {
                    out.close();
                }
            }
        }

        return new File(localPath);
    }
}
