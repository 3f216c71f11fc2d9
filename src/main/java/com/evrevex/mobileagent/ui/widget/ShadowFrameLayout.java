/*
 * Frame layout that paints a border drawable across its top edge and a shadow drawable across its
 * bottom edge, over its children, and reserves matching top and bottom padding for them. The
 * constructor reads both drawables from styled attributes, and the setters swap them later. draw
 * positions each drawable by its intrinsic height. Outside calls to setPadding and
 * setPaddingRelative are dropped, so only the drawables change padding.
 */
package com.evrevex.mobileagent.ui.widget;

import app.work.Styleables;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A version of {@link FrameLayout} that can draw a shadow over it's contents.
 *
 */
public class ShadowFrameLayout extends FrameLayout {

    public Drawable shadowDrawable;
    /**
     * Intrinsic height of shadowDrawable, or 0 without one; used both as bottom padding and as the
     * shadow strip's height.
     */
    public int shadowHeight;
    public Drawable borderDrawable;
    /**
     * Intrinsic height of borderDrawable, or 0 without one; used as top padding and as the border
     * strip's height.
     */
    public int borderHeight;

    public ShadowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 2130969406);

        TypedArray a = context.obtainStyledAttributes(attrs,
                Styleables.attrIdsJ,
                2130969406, 0);

        final Drawable shadowDrawable = a.getDrawable(1);
        final Drawable borderDrawable = a.getDrawable(0);

        boolean needPadding = false;

        // Fields start null, so this is true whenever the attribute gives a drawable; with neither
        // set, padding and the draw flag are left untouched.
        if (shadowDrawable != this.shadowDrawable) {
            needPadding = true;
            this.shadowDrawable = shadowDrawable;
            shadowHeight = this.shadowDrawable != null ? shadowDrawable.getIntrinsicHeight() : 0;
        }

        if (borderDrawable != this.borderDrawable) {
            needPadding = true;
            this.borderDrawable = borderDrawable;
            borderHeight = this.borderDrawable != null ? borderDrawable.getIntrinsicHeight() : 0;
        }

        if (needPadding) {
            // super.setPadding is needed because this class's setPadding ignores calls; e.g.
            // border 2 and shadow 8 give top 2 and bottom 8.
            super.setPadding(getPaddingLeft(), borderHeight, getPaddingRight(), shadowHeight);
            // Drawing stays on only while a drawable exists, so draw runs for them.
            setWillNotDraw(shadowDrawable == null && borderDrawable == null);
            requestLayout();
        }

        a.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (shadowDrawable != null) {
            // Bottom strip: with height 500 and shadowHeight 8, the bounds run from 492 to 500.
            int realShadowTopOffset = getHeight() - shadowHeight;
            shadowDrawable.setBounds(0, realShadowTopOffset, getWidth(), realShadowTopOffset + shadowHeight);
            shadowDrawable.draw(canvas);
        }

        if (borderDrawable != null) {
            borderDrawable.setBounds(0, 0, getWidth(), borderHeight);
            borderDrawable.draw(canvas);
        }
    }

    public Drawable getBorderDrawable() {
        return borderDrawable;
    }

    public Drawable getShadowDrawable() {
        return shadowDrawable;
    }

    public void setBorderDrawable(Drawable borderDrawable) {
        if (borderDrawable != this.borderDrawable) {
            this.borderDrawable = borderDrawable;
            borderHeight = this.borderDrawable != null ? borderDrawable.getIntrinsicHeight() : 0;

            // Only the top padding changes; the bottom padding keeps the shadow's height.
            super.setPadding(getPaddingLeft(), borderHeight, getPaddingRight(), getPaddingBottom());
            setWillNotDraw(shadowDrawable == null && borderDrawable == null);
            requestLayout();
        }
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        // Ignore
    }

    @Override
    public final void setPaddingRelative(int start, int top, int end, int bottom) {
        // Ignore
    }

    public void setShadowDrawable(Drawable shadowDrawable) {
        if (shadowDrawable != this.shadowDrawable) {
            this.shadowDrawable = shadowDrawable;
            shadowHeight = this.shadowDrawable != null ? shadowDrawable.getIntrinsicHeight() : 0;

            super.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), shadowHeight);
            setWillNotDraw(shadowDrawable == null && borderDrawable == null);
            requestLayout();
        }
    }
}
