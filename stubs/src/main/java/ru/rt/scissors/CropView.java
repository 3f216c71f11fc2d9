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
 * Stand-in for the crop view library (served by no registry here), with the member names its
 * callers use: a view that shows the loaded image filling a centred square viewport, dims what lies
 * outside it, and draws the viewport's part of the image for the crop. {@code e} is the loaded
 * image, {@code a} the viewport, {@code g} the view's extensions (created by the caller on first
 * use), {@link #a(Canvas)} draws the image as it is shown.
 */
public class CropView extends ImageView {
    public CropTouchManager a = new CropTouchManager();
    public Bitmap e;
    public a_2 g;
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
        e = bitmap;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        a.onSizeChanged(w, h);
    }

    /** Draws the image scaled to cover the viewport and centred in the view. */
    public void a(Canvas canvas) {
        if (e == null) {
            return;
        }
        float scale = a.scaleFor(e.getWidth(), e.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - e.getWidth() * scale) / 2f, (getHeight() - e.getHeight() * scale) / 2f);
        canvas.drawBitmap(e, matrix, bitmapPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        a(canvas);
        int left = (getWidth() - a.viewportWidth) / 2;
        int top = (getHeight() - a.viewportHeight) / 2;
        canvas.drawRect(0, 0, getWidth(), top, shadePaint);
        canvas.drawRect(0, top + a.viewportHeight, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, top, left, top + a.viewportHeight, shadePaint);
        canvas.drawRect(left + a.viewportWidth, top, getWidth(), top + a.viewportHeight, shadePaint);
    }

    /** The view's extensions: the handle through which its image is loaded and cropped. */
    public static class a_2 {
        public final CropView a;

        public a_2(CropView view) {
            this.a = view;
        }
    }
}
