package ru.rt.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import crop.CropTouchManager;

/**
 * Stand-in for the crop view library that the profile's photo crop uses (a renamed copy of a crop
 * view library such as Lyft's scissors, which no registry serves). It shows the loaded bitmap under a
 * square viewport in the middle of the view, darkens what lies outside it, lets the user drag and
 * pinch the bitmap (it always covers the viewport) and draws what the viewport shows onto a canvas.
 * Members keep the names the app calls: {@code a} the touch manager, {@code e} the bitmap,
 * {@code g} the extensions, {@code a(Canvas)} the drawing.
 */
public class CropView extends ImageView {

    public final CropTouchManager a = new CropTouchManager();
    public Bitmap e;
    public a_2 g;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                a.zoom(detector.getScaleFactor());
                invalidate();
                return true;
            }
        });
    }

    /** The loaded image: what the view shows and crops, placed to fill the viewport. */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        e = bitmap;
        a.setBitmapSize(bitmap == null ? 0 : bitmap.getWidth(), bitmap == null ? 0 : bitmap.getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        a.setViewSize(w, h, Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (e == null) {
            return;
        }
        a(canvas);
        int left = (getWidth() - a.viewportWidth) / 2;
        int top = (getHeight() - a.viewportHeight) / 2;
        int right = left + a.viewportWidth;
        int bottom = top + a.viewportHeight;
        canvas.drawRect(0, 0, getWidth(), top, dimPaint);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, top, left, bottom, dimPaint);
        canvas.drawRect(right, top, getWidth(), bottom, dimPaint);
    }

    /** Draws the bitmap where the view shows it (view coordinates). */
    public void a(Canvas canvas) {
        Bitmap bitmap = e;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, a.matrix(), bitmapPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    a.drag(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return true;
        }
    }

    /** The view's extensions: the entry point of loads ({@link ru.rt.scissors.a_2}) for its view. */
    public static class a_2 {
        public final CropView a;

        public a_2(CropView cropView) {
            this.a = cropView;
        }
    }
}
