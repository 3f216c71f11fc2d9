/*
 * Decodes an image file into a bitmap that fits inside a maximum width and height, then rotates it
 * to match the file's EXIF orientation. It works in three passes: it reads only the bounds to pick
 * a target size and a sampling step, decodes a sampled bitmap, and draws that bitmap scaled onto a
 * canvas of exactly the target size. Out-of-memory failures during decoding or allocation are
 * rethrown as IOException, so callers handle a single checked exception. A separate helper maps a
 * file's extension to a Bitmap compress format.
 */
package com.evrevex.mobileagent.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.File;
import java.io.IOException;

public final class ImageUtils {

    public static Bitmap decodeSampledBitmap(File destFile, float maxWidth, float maxHeight) throws IOException {
        // Разбираемся с размером картинки после ее даунсайзинга
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
        // allocated, so the returned bitmap is not usable here.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(destFile.getAbsolutePath(), options);

        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;
        int newImgWidth = imgWidth;
        int newImgHeight = imgHeight;

        float imgRatio = (float) imgWidth / imgHeight;
        float desiredRatio = maxWidth / maxHeight;
        // The target size changes only when a side exceeds its limit; smaller images keep their
        // own size and later get sample size 1.
        if (imgHeight > maxHeight || imgWidth > maxWidth) {
            // When the image is relatively taller than the box, height is the limiting side.
            // Example: 4000x3000 into 1000x1000 gives ratio 1.33 > 1, which takes the next branch:
            // scale 0.25 and a target of 1000x750.
            if (imgRatio < desiredRatio) {
                float scale = maxHeight / imgHeight;
                newImgWidth = (int) (imgWidth * scale);
                newImgHeight = (int) maxHeight;
            } else if (imgRatio > desiredRatio) {
                float scale = maxWidth / imgWidth;
                newImgHeight = (int) (imgHeight * scale);
                newImgWidth = (int) maxWidth;
            } else {
                newImgHeight = (int) maxHeight;
                newImgWidth = (int) maxWidth;
            }
        }

        int sampleSize = 1;
        // The sample step is the smaller of the two rounded ratios, so the decoded bitmap stays at
        // least roughly as large as the target on one side; for 4000x3000 to 1000x750, both ratios
        // are 4.
        if (imgHeight > newImgHeight || imgWidth > newImgWidth) {
            final int heightRatio = Math.round((float) imgHeight / newImgHeight);
            final int widthRatio = Math.round((float) imgWidth / newImgWidth);
            sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        // Увеличиваем шаг, пока пикселей больше чем вдвое от нужного
        final float totalPixels = imgWidth * imgHeight;
        final float totalReqPixelsCap = newImgWidth * newImgHeight * 2;
        // Continuing the example: 12,000,000 / 16 = 750,000, which does not exceed the cap of
        // 1000*750*2 = 1,500,000, so the step stays at 4.
        while (totalPixels / (sampleSize * sampleSize) > totalReqPixelsCap) {
            sampleSize++;
        }

        // The same options object is reused for the real decode, so outWidth and outHeight now
        // describe the sampled bitmap that the scale factors below are computed from.
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];
        try {
            bitmap = BitmapFactory.decodeFile(destFile.getAbsolutePath(), options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            throw new IOException(e);
        }

        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createBitmap(newImgWidth, newImgHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // The sampled source is released before rethrowing, because the method returns nothing
            // that still owns it.
            if (bitmap != null) {
                bitmap.recycle();
            }
            throw new IOException(e);
        }
        // Scale factors map the sampled bitmap onto the exact target size; in the example,
        // 1000x750 onto 1000x750 gives 1.0 on both axes.
        float scaleX = (float) newImgWidth / options.outWidth;
        float scaleY = (float) newImgHeight / options.outHeight;
        float middleX = newImgWidth / 2.0f;
        float middleY = newImgHeight / 2.0f;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, middleX, middleY);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(matrix);
        // The source is drawn centred on the canvas and the matrix scales about that same centre,
        // so it fills the target without shifting.
        canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2,
                new Paint(Paint.FILTER_BITMAP_FLAG));
        // The scaled copy now holds the pixels, so the sampled source is released at once.
        bitmap.recycle();

        try {
            // В случае если фотография "повернулась" на бок во время делания снимка
            androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(destFile.getAbsolutePath());
            // The tag is read as a string first so that a missing tag leaves orientation at 0, and
            // a non-numeric value is swallowed by the inner catch.
            String attr = exif.getAttribute("Orientation");
            int orientation = 0;
            if (attr != null) {
                try {
                    orientation = exif.getAttributeInt("Orientation", 0);
                } catch (NumberFormatException nfe) {
                }
            }
            Matrix myMatrix = new Matrix();
            // Only EXIF orientation values 6, 3 and 8 lead to a rotation of 90, 180 or 270
            // degrees; any other value leaves an identity matrix.
            if (orientation == 6) {
                myMatrix.postRotate(90);
            } else if (orientation == 3) {
                myMatrix.postRotate(180);
            } else if (orientation == 8) {
                myMatrix.postRotate(270);
            }

            // Rotating by 90 or 270 degrees swaps the width and height of the returned bitmap
            // relative to the target size.
            scaledBitmap =
                    Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), myMatrix,
                            true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return scaledBitmap;
    }

    /**
     * The extension is matched case-insensitively, so "PNG" and "Jpg" both resolve.
     */
    public static Bitmap.CompressFormat getCompressFormat(File file) {
        String type = FileUtils.getFileExtension(file.getName());
        if (type.equalsIgnoreCase("png")) {
            return Bitmap.CompressFormat.PNG;
        } else if (type.equalsIgnoreCase("jpeg") || type.equalsIgnoreCase("jpg")) {
            return Bitmap.CompressFormat.JPEG;
        }
        // Any other extension yields null, so callers must handle a missing format.
        return null;
    }

}
