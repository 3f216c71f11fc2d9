package crop;

import android.graphics.Matrix;

/**
 * Part of the crop view stand-in (see {@code ru.rt.scissors.CropView}): where the bitmap lies in
 * the view. The viewport is a square in the middle of the view; the bitmap is scaled to cover it at
 * least, and drags and pinches move and scale it without uncovering the viewport.
 */
public final class CropTouchManager {

    public int viewportWidth;
    public int viewportHeight;

    private int viewWidth;
    private int viewHeight;
    private int bitmapWidth;
    private int bitmapHeight;
    /** Scale over the least one that covers the viewport, and the bitmap centre's offset. */
    private float zoom = 1f;
    private float offsetX;
    private float offsetY;

    public void setViewSize(int width, int height, int viewportSide) {
        viewWidth = width;
        viewHeight = height;
        viewportWidth = Math.max(viewportSide, 0);
        viewportHeight = Math.max(viewportSide, 0);
        clamp();
    }

    public void setBitmapSize(int width, int height) {
        bitmapWidth = width;
        bitmapHeight = height;
        zoom = 1f;
        offsetX = 0f;
        offsetY = 0f;
    }

    public void drag(float dx, float dy) {
        offsetX += dx;
        offsetY += dy;
        clamp();
    }

    public void zoom(float factor) {
        zoom = Math.min(Math.max(zoom * factor, 1f), 8f);
        clamp();
    }

    private float scale() {
        if (bitmapWidth == 0 || bitmapHeight == 0) {
            return 1f;
        }
        return zoom * Math.max((float) viewportWidth / bitmapWidth, (float) viewportHeight / bitmapHeight);
    }

    private void clamp() {
        float scale = scale();
        float maxX = Math.max((bitmapWidth * scale - viewportWidth) / 2f, 0f);
        float maxY = Math.max((bitmapHeight * scale - viewportHeight) / 2f, 0f);
        offsetX = Math.min(Math.max(offsetX, -maxX), maxX);
        offsetY = Math.min(Math.max(offsetY, -maxY), maxY);
    }

    /** Bitmap to view coordinates. */
    public Matrix matrix() {
        float scale = scale();
        Matrix matrix = new Matrix();
        matrix.setTranslate(-bitmapWidth / 2f, -bitmapHeight / 2f);
        matrix.postScale(scale, scale);
        matrix.postTranslate(viewWidth / 2f + offsetX, viewHeight / 2f + offsetY);
        return matrix;
    }
}
