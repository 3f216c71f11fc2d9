package ru.rt.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import crop.CropTouchManager;

/**
 * Stand-in for the crop view library (served by no registry here): a view that shows the loaded
 * image filling a centred square viewport, dims what lies outside it, and draws the viewport's part
 * of the image for the crop. {@code bitmap} is the loaded image, {@code touchManager} the viewport,
 * {@code extensions} the view's extensions (created by the caller on first use),
 * {@link #drawBitmap(Canvas)} draws the image as it is shown.
 */
public class CropView extends ImageView {
    public CropTouchManager touchManager = new CropTouchManager();
    public Bitmap bitmap;
    public Extensions extensions;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(Color.argb(160, 0, 0, 0));
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        touchManager.onSizeChanged(w, h);
    }

    /** Draws the image scaled to cover the viewport and centred in the view. */
    public void drawBitmap(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float scale = touchManager.scaleFor(bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBitmap(canvas);
        int left = (getWidth() - touchManager.viewportWidth) / 2;
        int top = (getHeight() - touchManager.viewportHeight) / 2;
        canvas.drawRect(0, 0, getWidth(), top, shadePaint);
        canvas.drawRect(0, top + touchManager.viewportHeight, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, top, left, top + touchManager.viewportHeight, shadePaint);
        canvas.drawRect(left + touchManager.viewportWidth, top, getWidth(), top + touchManager.viewportHeight, shadePaint);
    }

    /** The view's extensions: the handle through which its image is loaded and cropped. */
    public static class Extensions {
        public final CropView cropView;

        public Extensions(CropView view) {
            this.cropView = view;
        }
    }
}
