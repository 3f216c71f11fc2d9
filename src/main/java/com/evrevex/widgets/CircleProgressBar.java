/*
 * Custom View that draws circular progress. A full rim circle is drawn, then a bar arc starting at
 * twelve o'clock whose sweep is progress/max of 360 degrees. Optionally the circle is filled when
 * complete, and a centred percentage is shown. The constructor reads styled attributes and
 * prepares the paints. Setters update the paints or the sweep and request a redraw. Size or width
 * changes set needsLayout, so onDraw recomputes bounds lazily before drawing.
 */
package com.evrevex.widgets;

import attrs.CircleProgressBarAttrs;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Keep;

@SuppressWarnings("unused")
public class CircleProgressBar extends View {
    /**
     * Stroke width shared by the bar and rim paints. Bounds are inset by half of it so the stroke
     * stays inside the padding.
     */
    public float barWidth;

    // Colors
    public int barColor;
    public int rimColor;
    public final int textColor;
    public final int completeTextColor;

    // Paints
    public Paint barPaint = new Paint();
    public Paint rimPaint = new Paint();
    public Paint textPaint;
    public Paint fillPaint = new Paint();

    // Rectangles
    public RectF bounds = new RectF();

    // Other
    public String progressText = "0%";

    /**
     * Set by onSizeChanged and setCircleBarWidth; onDraw recomputes bounds and clears it.
     */
    public boolean needsLayout = false;
    public final boolean showFill;
    public boolean showProgress = false;
    public boolean overflowAllowed = false;
    /**
     * Degrees from 0 to 360, derived from progress and max.
     */
    public float sweepAngle = 0;

    public float progress;
    public int max;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Init the data from theme attributes.
        @SuppressWarnings("ResourceType")
        final TypedArray attributes = context.obtainStyledAttributes(attrs, CircleProgressBarAttrs.styleable, 0, 0);

        barColor = attributes.getColor(1, Color.DKGRAY);

        rimColor = attributes.getColor(7, Color.LTGRAY);

        textColor = attributes.getColor(10, Color.DKGRAY);
        completeTextColor = attributes.getColor(11, Color.WHITE);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // Defaults scale with density. Example: density 3 gives a 6 px bar, 18 px shadow radius
        // and 42 px text.
        barWidth = attributes.getDimensionPixelSize(
                13,
                (int) (dm.density * 2));
        float shadowRadius = attributes.getDimensionPixelSize(
                9,
                (int) (dm.density * 6));
        float shadowOffset = attributes.getDimensionPixelSize(
                8,
                (int) (dm.density * 2));
        int textSize = attributes.getDimensionPixelSize(
                12,
                (int) (dm.density * 14));
        showFill = attributes.getBoolean(0, false);
        // setMax runs first so progress is clamped against the attribute max. overflowAllowed and
        // showProgress are read after setProgress, so here progress is always clamped and
        // progressText is set further below, once textPaint exists.
        setMax(attributes.getInt(5, 100));
        setProgress(attributes.getInt(6, 0));
        showProgress = attributes.getBoolean(4, showProgress);
        overflowAllowed = attributes.getBoolean(3, false);
        boolean addShadow = attributes.getBoolean(2, false);

        // All attribute reads happen above; the TypedArray is returned to its pool here.
        attributes.recycle();

        // Width and height are still zero here, so these bounds are placeholders until
        // onSizeChanged triggers a recompute.
        updateBounds();

        if (barPaint == null) {
            barPaint = new Paint();
        }

        barPaint.setColor(barColor);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setStrokeJoin(Paint.Join.ROUND);

        if (rimPaint == null) {
            rimPaint = new Paint();
        }

        rimPaint.setColor(rimColor);
        rimPaint.setAntiAlias(true);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(barWidth);

        if (addShadow) {
            rimPaint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.LTGRAY);
            // Before API 28, hardware rendering ignores shadow layers on non-text drawing, hence
            // the software layer.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                setLayerType(LAYER_TYPE_SOFTWARE, rimPaint);
            }
        }

        if (fillPaint == null) {
            fillPaint = new Paint();
        }

        fillPaint.setColor(barColor);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        if (textPaint == null) {
            textPaint = new Paint();
        }

        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        if (showProgress) {
            progressText = (int) progress + "%";
            // The complete colour uses the truncated value: 99.9 with max 100 gives 99, so
            // textColor stays.
            textPaint.setColor((int) progress >= max ? completeTextColor : textColor);
        }

        // Example: progress 25 with max 100 gives 90 degrees; max 0 gives 0, avoiding division by
        // zero.
        sweepAngle = max > 0
                ? (progress >= max ? 360 : 360 * (progress / max))
                : 0;
    }

    public final void updateBounds() {
        if (bounds == null) {
            bounds = new RectF();
        }
        // Example: width 100, no padding, barWidth 8 gives bounds from 4 to 96.
        float inset = barWidth * 0.5f;

        bounds.left = getPaddingLeft() + inset;
        bounds.top = getPaddingTop() + inset;
        bounds.right = getWidth() - getPaddingRight() - inset;
        bounds.bottom = getHeight() - getPaddingBottom() - inset;
    }

    public int getMax() {
        return max < 0 ? 0 : max;
    }

    public float getProgress() {
        return progress < 0 ? 0 : progress;
    }

    @Override
    public final void onDraw(Canvas canvas) {

        if (needsLayout) {
            updateBounds();
            needsLayout = false;
        }

        // Fill is drawn first so the rim and bar paint over it.
        if (showFill && sweepAngle >= 360) {
            canvas.drawArc(bounds, 360f, 360f, false, fillPaint);
        }

        canvas.drawArc(bounds, 360f, 360f, false, rimPaint);
        // Angle -90 starts at the top, and positive sweeps run clockwise.
        canvas.drawArc(bounds, -90, sweepAngle, false, barPaint);

        if (showProgress) {
            // Centres the glyph box vertically. Example: ascent -30 and descent 8 give height 38
            // and offset 11, so the baseline sits 11 px below centre.
            float textHeight = textPaint.descent() - textPaint.ascent();
            float verticalTextOffset = textHeight / 2 - textPaint.descent();
            float horizontalTextOffset = textPaint.measureText(progressText) / 2;
            canvas.drawText(
                    progressText,
                    getWidth() / 2f - horizontalTextOffset,
                    getHeight() / 2f + verticalTextOffset,
                    textPaint
            );
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds are not recomputed here; the next draw does it.
        needsLayout = true;
    }

    public void setCircleBarColor(int circleBarColor) {
        if (barColor != circleBarColor) {
            // update the field only if the new value is different from the old
            barColor = circleBarColor;

            barPaint.setColor(barColor);
            fillPaint.setColor(barColor);

            postInvalidate();
        }
    }

    public void setCircleBarWidth(float value) {
        // no-op if the value is the same
        if (Math.abs(barWidth - value) < 0.000001) {
            return;
        }

        if (value < 0) {
            value = 0;
        }

        barWidth = value;
        barPaint.setStrokeWidth(barWidth);
        rimPaint.setStrokeWidth(barWidth);

        needsLayout = true;
        postInvalidate();
    }

    public void setCircleRimColor(int circleRimColor) {
        if (rimColor != circleRimColor) {

            rimColor = circleRimColor;

            rimPaint.setColor(rimColor);

            postInvalidate();
        }
    }

    public void setIsShowProgress(boolean show) {
        showProgress = show;
    }

    /**
     * Negative max becomes 0. Progress above the new max is lowered even when overflowAllowed is
     * set.
     */
    public void setMax(int max) {
        if (max < 0) {
            max = 0;
        }
        if (max == this.max) {
            return;
        }

        this.max = max;
        if (progress > max) {
            progress = max;
        }

        postInvalidate();
    }

    @Keep
    public void setProgress(float progress) {
        if (progress < 0) {
            progress = 0;
        }
        // With overflowAllowed, progress above max is kept. The sweep stays at 360 and the text
        // may read, for example, 150%.
        if (progress > max && !overflowAllowed) {
            progress = max;
        }
        // no-op if the values are the same
        if (progress == this.progress) {
            return;
        }

        this.progress = progress;

        sweepAngle = max > 0
                ? (progress >= max ? 360 : progress / max * 360)
                : 0;

        if (showProgress) {
            progressText = (int) progress + "%";
            if ((int) progress >= max) {
                textPaint.setColor(completeTextColor);
            } else {
                textPaint.setColor(textColor);
            }
        }

        this.postInvalidate();
    }

    public void setProgressWithAnimation(float progress) {
        ObjectAnimator animation =
                ObjectAnimator.ofFloat(this, "progress", progress);
        animation.setDuration(1500);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

    public void setTypeface(Typeface font) {
        textPaint.setTypeface(font);
        // invalidate must run on the UI thread, unlike the postInvalidate calls in the other
        // setters.
        invalidate();
    }
}
