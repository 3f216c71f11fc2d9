/*
 * Draws a donut chart. Slices sweep clockwise from the top in list order, and each one's angle is
 * its absolute value divided by total. An optional shadow ring is drawn behind them and optional
 * text is centered in the hole. setData replaces the slices, recomputes total and redraws;
 * onSizeChanged derives the square outer bounds and the inner hole bounds that onDraw reads.
 */
package com.evrevex.charts;

import app.theme.AttrIds;

import chartdata.PieSlice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends View {

    /**
     * The fraction of the outer radius that is kept; at 1, the inset in onSizeChanged is zero.
     */
    public final float borderInset;
    public final RectF outerBounds;
    public final RectF innerBounds;
    public final RectF sliceBounds;

    public final PointF direction;
    public final Paint slicePaint;
    public final Path slicePath;

    /**
     * Inner radius as a fraction of the outer radius; an outer radius of 100 leaves a hole of
     * radius 60.
     */
    public final float holeRatio;

    public final ArrayList<PieSlice> slices;
    /**
     * Sum of the absolute slice values, set by setData; each slice's angle is its share of this.
     */
    public float total;
    public final Rect bounds;
    /**
     * Canvas angles run clockwise from the 3 o'clock position, so 270 puts the first slice at 12
     * o'clock.
     */
    public final int startAngle = 270;

    /**
     * When true, slices are ring segments around a hole; when false, they are wedges to the
     * center.
     */
    public final boolean donut = true;

    public float shadowRadius;
    public float shadowDx;
    public boolean hasShadow;
    public final Paint shadowPaint;

    public final Paint textPaint;
    public String centerText;
    public int textSize;
    public int shadowColor;
    public int textColor;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        borderInset = 1f;

        textPaint = new Paint();
        shadowPaint = new Paint();
        slicePaint = new Paint();
        Paint outlinePaint = new Paint();
        slicePath = new Path();
        outerBounds = new RectF();
        innerBounds = new RectF();
        sliceBounds = new RectF();
        direction = new PointF();
        Paint holePaint = new Paint();
        holeRatio = 0.6f;
        Paint strokePaint = new Paint();
        slices = new ArrayList<>();
        bounds = new Rect();

        // Must run before the paints are set up, because they copy shadowColor, textSize and
        // textColor from it.
        setAttributes(attrs);

        float density = getResources().getDisplayMetrics().density;

        slicePaint.setAntiAlias(true);
        slicePaint.setStyle(Paint.Style.FILL);

        if (hasShadow) {
            shadowPaint.setAntiAlias(true);
            shadowPaint.setStyle(Paint.Style.STROKE);
            shadowPaint.setColor(shadowColor);

            // The shadow is offset by shadowDx on both the x and y axes.
            shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDx, Color.LTGRAY);

            // Below API 28, hardware-accelerated canvases do not draw shadow layers on shapes, so
            // the view falls back to a software layer.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, shadowPaint);
            }
        }

        // these paints are configured but never used for drawing
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.parseColor("#33000000"));
        outlinePaint.setStrokeWidth((int) ((1 * density) + 0.5f));

        holePaint.setAntiAlias(true);
        holePaint.setStyle(Paint.Style.FILL);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStrokeWidth((int) ((2 * density) + 0.5f));

        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        // Four equal slices in the layout editor, each sweeping 90 degrees.
        if (isInEditMode()) {
            ArrayList<PieSlice> items = new ArrayList<>();
            items.add(new PieSlice(1, Color.parseColor("#81EBD6")));
            items.add(new PieSlice(1, Color.parseColor("#FFB4B0")));
            items.add(new PieSlice(1, Color.parseColor("#FAFAFA")));
            items.add(new PieSlice(1, Color.parseColor("#CFCFCF")));
            setData(items);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int vWidth = getWidth();
        int vHeight = getHeight();
        int pLeft = getPaddingLeft();
        int pTop = getPaddingTop();
        int pRight = getPaddingRight();
        int pBottom = getPaddingBottom();

        bounds.set(pLeft, pTop, vWidth - pRight, vHeight - pBottom);

        // The largest circle that fits in the padded area; e.g. a 300x200 content area gives
        // radius 100, centered.
        float radius = Math.min(bounds.width() / 2f, bounds.height() / 2f);
        float cx = bounds.centerX();
        float cy = bounds.centerY();

        outerBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float insetDist = (1f - borderInset) * (outerBounds.width() * 0.5f);
        outerBounds.inset(insetDist, insetDist);

        // With holeRatio 0.6 and an outer width of 200, the inner radius is 60.
        float innerRadius = (outerBounds.width() / 2) * holeRatio;
        float ic = outerBounds.centerX();
        float im = outerBounds.centerY();

        innerBounds.set(ic - innerRadius, im - innerRadius, ic + innerRadius, im + innerRadius);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF outerBounds  = this.outerBounds;
        RectF innerBounds = this.innerBounds;
        boolean donut = this.donut;

        if (hasShadow) {
            Paint shadowPaint = this.shadowPaint;

            if (donut) {
                // The stroke is as wide as the ring and centered on its middle radius; e.g. outer
                // width 200 and inner width 120 give a stroke of 40 on radius 80, covering 60 to
                // 100.
                float diff = outerBounds.width() - innerBounds.width();
                float sw = diff / 2f;
                float r = innerBounds.width() + sw;

                shadowPaint.setStrokeWidth(sw);
                canvas.drawCircle(innerBounds.centerX(), innerBounds.centerY(), r / 2f, shadowPaint);
            } else {
                canvas.drawCircle(outerBounds.centerX(), outerBounds.centerY(), outerBounds.width() / 2f, shadowPaint);
            }
        }

        // E.g. four slices of value 1 give a total of 4, so 90 degrees per unit.
        float degPerValue = 360f / total;
        float currentAngle = startAngle;

        Path path = slicePath;
        PointF direction = this.direction;
        Paint paint = slicePaint;

        for (PieSlice slice : slices) {
            float rotation = Math.abs(slice.value) * degPerValue;

            direction.set((float) Math.cos(Math.toRadians(currentAngle + rotation / 2)),
                    (float) Math.sin(Math.toRadians(currentAngle + rotation / 2)));

            float len = direction.length();

            direction.set(direction.x / len, direction.y / len);

            RectF sliceBounds = this.sliceBounds;
            sliceBounds.set(outerBounds);

            int color = slice.color;

            paint.setColor(color);
            path.reset();

            // For a slice that holds the whole total, the outer edge is added as a full clockwise
            // circle.
            if (rotation >= 360f) {
                // full circle
                path.addCircle(sliceBounds.centerX(), sliceBounds.centerY(), sliceBounds.width() / 2f, Path.Direction.CW);
            }

            // The outer arc runs clockwise from the current angle through the slice's sweep.
            path.arcTo(sliceBounds, currentAngle, rotation);

            // Draw a connecting inner bounds of the arc
            if (donut) {
                if (rotation >= 360f) {
                    // The inner circle runs counter-clockwise, opposite the outer one, so under
                    // the default winding fill the hole stays empty.
                    path.addCircle(innerBounds.centerX(), innerBounds.centerY(), innerBounds.width() / 2f, Path.Direction.CCW);
                } else {
                    // The inner arc is traced backwards from the slice's end to its start, so
                    // close() completes the ring segment.
                    path.arcTo(innerBounds, currentAngle + rotation, -rotation);
                }
            } else {
                path.lineTo(sliceBounds.centerX(), sliceBounds.centerY());
            }

            path.close();

            canvas.drawPath(path, paint);

            // Each slice starts where the previous one ended.
            currentAngle += rotation;
        }

        // The text is drawn only in donut mode and only once it is set.
        if (this.donut && centerText != null) {
            // Moves the baseline so the text box is vertically centered; e.g. ascent -20 and
            // descent 5 give (5 + 20) / 2 - 5 = 7.5 below the center.
            float vertical = (textPaint.descent() - textPaint.ascent()) / 2 - textPaint.descent();
            float horizontal = textPaint.measureText(centerText) / 2;

            // Centers on the whole view, padding included, not on the chart bounds.
            canvas.drawText(centerText, getWidth() / 2f - horizontal, getHeight() / 2f + vertical, textPaint);
        }
    }

    /**
     * Does not redraw by itself; the text appears on the next draw.
     */
    public void setCenterText(String centerText) {
        this.centerText = centerText;
    }

    public void setData(List<PieSlice> pieSlices) {
        slices.clear();
        slices.addAll(pieSlices);
        total = 0f;
        for (PieSlice slice : slices) {
            // Absolute values are summed, so a negative value takes a positive share of the
            // circle.
            total += Math.abs(slice.value);
        }
        invalidate();
    }

    /**
     * The defaults are a white shadow and black text; without attrs, textSize stays 0 and the
     * shadow stays off.
     */
    private void setAttributes(AttributeSet attrs) {
        shadowColor = Color.WHITE;
        textColor = Color.BLACK;

        if (attrs != null) {
            float density = getResources().getDisplayMetrics().density;

            // The indices passed to ta must match the order of AttrIds.FallbackTheme.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, AttrIds.FallbackTheme, 0, 0);

            // The default shadow radius, offset and text size are 6, 2 and 14 dp, converted to
            // pixels with the density.
            shadowRadius = ta.getDimensionPixelSize(6, (int) (6 * density));
            shadowDx = ta.getDimensionPixelSize(5, (int) (2 * density));
            hasShadow = ta.getBoolean(4, false);

            shadowColor = ta.getColor(0, shadowColor);
            textColor = ta.getColor(1, textColor);
            textSize = ta.getDimensionPixelSize(2, (int) (14 * density));
            // The TypedArray goes back to the pool once all values have been read.
            ta.recycle();
        }
    }
}
