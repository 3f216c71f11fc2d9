/*
 * Draws one horizontal, round-capped bar track with coloured segments over it. Each segment starts
 * at the left edge and reaches a length in proportion to its value over maxValue, scaled by
 * animationProgress. onSizeChanged computes the bounds and builds offscreen mask and shadow
 * bitmaps. onDraw draws into the mask bitmap when it exists and then composites the shadow and the
 * mask onto the view's canvas. setValues replaces the data and either jumps to full length or
 * animates animationProgress from 0 to 1.
 */
package com.evrevex.charts;

import app.charts.BarEntry;

import app.theme.AttrIds;
import com.evrevex.mobileagent.R;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Collection;

public class BarChart extends View {

    /**
     * Track area: the padded view rect, narrowed on each side by half the stroke width so the
     * round caps stay inside the view.
     */
    public final RectF bounds = new RectF();
    public final Paint strokePaint;
    public final Paint barPaint;

    public int strokeColor;
    public int primaryColor;

    public float strokeWidth;
    public float shadowRadius;
    public float shadowDx;
    public boolean hasShadow;
    public boolean animated;

    public float minValue = 0;
    /**
     * The value that fills the whole track width; onDraw clamps larger entries to it.
     */
    public float maxValue = 100;

    public final ArrayList<BarEntry> values = new ArrayList<>();

    /**
     * Fraction multiplied into every segment's length; ObjectAnimator drives it from 0 to 1
     * through setAnimationProgress.
     */
    public float animationProgress = 0f;

    /**
     * Reused for every path in onDraw, so no Path is allocated per frame.
     */
    public final Path path = new Path();

    /**
     * Offscreen target the size of the view; while it exists, the track and segments are drawn
     * into it through maskCanvas.
     */
    public Bitmap maskBitmap;
    public final Canvas maskCanvas = new Canvas();
    /**
     * With SRC_IN, the mask bitmap shows only where the canvas already has pixels, such as the
     * shadow line drawn just before it.
     */
    public final Paint maskPaint;

    /**
     * Black stroke along the track, drawn once per size in onSizeChanged.
     */
    public Bitmap shadowBitmap;
    public final Paint shadowPaint;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run before the paints are built, because they copy strokeColor and strokeWidth from
        // it.
        setAttributes(attrs);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(strokeWidth);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeCap(Paint.Cap.ROUND);
        shadowPaint.setStrokeWidth(strokeWidth);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(strokeWidth);
        barPaint.setStrokeCap(Paint.Cap.ROUND);

        if (hasShadow) {
            // shadow layers are drawn on a software layer
            barPaint.setShadowLayer(shadowRadius, shadowDx, 0, Color.LTGRAY);
            setLayerType(View.LAYER_TYPE_SOFTWARE, barPaint);
        }

        // In the layout editor, sample entries give a preview; setValues skips the animation in
        // edit mode, so they appear at full length.
        if (isInEditMode()) {
            ArrayList<BarEntry> items = new ArrayList<>();
            items.add(new BarEntry(30f, Color.parseColor("#81EBD6")));
            items.add(new BarEntry(20f, Color.parseColor("#FFB4B0")));
            items.add(new BarEntry(15f, Color.parseColor("#FAFAFA")));
            items.add(new BarEntry(10f, Color.parseColor("#CFCFCF")));
            setValues(items);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The desired size is only the padding, plus the stroke width for the height; e.g. padding
        // 8+8 and stroke 12 ask for a height of 28, and resolveSizeAndState lets the parent's spec
        // override it.
        int desiredWidth =  getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) (getPaddingBottom() + getPaddingTop() + strokeWidth);

        int measuredWidth = resolveSizeAndState(desiredWidth,
                widthMeasureSpec, 0);

        int measuredHeight = resolveSizeAndState(desiredHeight,
                heightMeasureSpec, 0);

        setMeasuredDimension(measuredWidth, measuredHeight);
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

        float halfStroke = 0.5f * strokeWidth;

        // E.g. width 200, padding 10 on each side and stroke 12 give left 16 and right 184; the
        // track runs along the vertical center of this rect.
        bounds.set(pLeft + halfStroke, pTop, vWidth - pRight - halfStroke, vHeight - pBottom);

        // A new mask is made only for a non-empty view whose size differs from the current bitmap,
        // and the old bitmap is recycled first to free its pixels.
        boolean needsMask = vWidth > 0 && vHeight > 0
                && (maskBitmap == null || maskBitmap.getWidth() != vWidth || maskBitmap.getHeight() != vHeight);

        if (needsMask) {
            if (maskBitmap != null) {
                maskBitmap.recycle();
            }
            maskBitmap = Bitmap.createBitmap(vWidth, vHeight, Bitmap.Config.ARGB_8888);
            maskCanvas.setBitmap(maskBitmap);
        }

        boolean needsShadow = vWidth > 0 && vHeight > 0
                && (shadowBitmap == null || shadowBitmap.getWidth() != vWidth || shadowBitmap.getHeight() != vHeight);

        if (needsShadow) {
            if (shadowBitmap != null) {
                shadowBitmap.recycle();
            }
            // Uses the bounds set just above, so it must follow them; the line matches the track
            // drawn in onDraw.
            Path shadowPath = new Path();
            shadowPath.moveTo(bounds.left, bounds.centerY());
            shadowPath.lineTo(bounds.right, bounds.centerY());
            shadowBitmap = Bitmap.createBitmap(vWidth, vHeight, Bitmap.Config.ARGB_8888);
            new Canvas(shadowBitmap).drawPath(shadowPath, shadowPaint);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final Canvas targetCanvas;
        // The mask is cleared to transparent each frame, so pixels from the previous frame do not
        // remain.
        if (maskBitmap != null) {
            targetCanvas = maskCanvas;
            maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        } else {
            targetCanvas = canvas;
        }

        Path path = this.path;
        path.reset();

        RectF bounds = this.bounds;

        // draw the background
        path.moveTo(bounds.left, bounds.centerY());
        path.lineTo(bounds.right, bounds.centerY());
        targetCanvas.drawPath(path, strokePaint);

        // draw segments
        for (BarEntry item : values) {
            // Zero and negative values are skipped and draw nothing.
            if (Float.compare(item.value, 0) <= 0) {
                continue;
            }

            barPaint.setColor(item.color);

            // Every segment starts at the left edge, so later entries are painted over earlier
            // ones; a longer entry after a shorter one hides it.
            path.reset();
            path.moveTo(bounds.left, bounds.centerY());

            float startX = bounds.left;
            float endPosition = Math.min(item.value, maxValue);
            // E.g. width 200, value 150, max 100 and progress 0.5: the value is clamped to 100, so
            // endX = left + 200 * 1 * 0.5 = left + 100.
            float endX = startX + bounds.width() * endPosition / maxValue * animationProgress;

            path.lineTo(endX, bounds.centerY());

            targetCanvas.drawPath(path, barPaint);
        }

        // When the mask is null, everything was already drawn straight onto the view canvas.
        // Otherwise the shadow goes down first, then the mask, limited by SRC_IN only when shadows
        // are on.
        if (maskBitmap != null) {
            if (hasShadow && shadowBitmap != null) {
                canvas.drawBitmap(shadowBitmap, 0, 0, null);
            }

            canvas.drawBitmap(maskBitmap, 0, 0, hasShadow ? maskPaint : null);
        }
    }

    @Keep
    public void setAnimationProgress(float progress) {
        animationProgress = progress;
        invalidate();
    }

    /**
     * Neither bound setter redraws, so a change shows on the next draw.
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public void setValues(Collection<BarEntry> values) {
        this.values.clear();
        // The entries are copied into the owned list; later changes to the caller's collection do
        // not affect it.
        this.values.addAll(values);

        if (isInEditMode() || !animated) {
            setAnimationProgress(1f);
        } else {
            // Runs over 1000 ms and slows down near the end.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "animationProgress", 0f, 1f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(1000);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.play(animator);
            animatorSet.start();
        }
    }

    /**
     * Resource defaults are read first. When attrs are present, styled values at fixed indices of
     * AttrIds.themeAttrs override them, so the indices must follow that array's order.
     */
    private void setAttributes(AttributeSet attrs) {
        final Resources resources = getResources();

        primaryColor = resources.getColor(R.color.chart_primary);
        strokeColor = resources.getColor(R.color.chart_secondary);
        strokeWidth = resources.getDimension(R.dimen.default_chart_stroke_width);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, AttrIds.themeAttrs, 0, 0);

            // Converts the 6 dp shadow radius and 2 dp offset defaults to pixels; e.g. density 2
            // gives 12 and 4.
            float density = getResources().getDisplayMetrics().density;

            strokeWidth = ta.getDimensionPixelSize(5, (int) strokeWidth);
            primaryColor = ta.getColor(6, primaryColor);
            strokeColor = ta.getColor(1, strokeColor);

            shadowRadius = ta.getDimensionPixelSize(4, (int) (6 * density));
            shadowDx = ta.getDimensionPixelSize(3, (int) (2 * density));
            // Without attrs, hasShadow and animated stay false and the shadow sizes stay 0.
            hasShadow = ta.getBoolean(2, false);
            animated = ta.getBoolean(0, false);

            ta.recycle();
        }
    }
}
