package com.evrevex.mobileagent.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Files for photos the camera takes: a new, empty JPEG file under the cache directory in "photos",
 * which the app's FileProvider (cache-path) shares with the camera.
 */
public final class ImageFiles {

    private ImageFiles() {
    }

    public static File createImageFile(Context context) throws IOException {
        File directory = new File(context.getCacheDir(), "photos");
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", directory);
    }
}
