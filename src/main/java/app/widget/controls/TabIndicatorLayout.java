/*
 * Horizontal strip that, after drawing its children, paints a colored indicator under the selected
 * child and a full-width border along the bottom. Callers set selectedPosition and positionOffset.
 * When the offset lies between tabs, dispatchDraw slides the indicator's edges toward the next
 * child and blends its color linearly. The color comes from a palette indexed modulo its size, and
 * the constructor fills that palette with one entry.
 */
package app.widget.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

public final class TabIndicatorLayout extends LinearLayout {
    public final int indicatorHeight;
    public final int borderHeight;
    public final Paint indicatorPaint;
    public final Paint borderPaint;
    public final ColorPalette palette;

    /**
     * Fraction of the way from the selected child to the next, read on every draw; 0 puts the
     * indicator exactly under selectedPosition.
     */
    public float positionOffset;
    /**
     * Must index an existing child whenever there are children, because getChildAt would otherwise
     * return null and drawing would fail.
     */
    public int selectedPosition;

    public TabIndicatorLayout(Context context) {
        super(context, null);

        setWillNotDraw(false);

        float density = getResources().getDisplayMetrics().density;
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, typedValue, true);
        int foregroundColor = typedValue.data;
        // Foreground color at about 15% opacity
        int borderColor = Color.argb(38, Color.red(foregroundColor), Color.green(foregroundColor), Color.blue(foregroundColor));

        ColorPalette colorPalette = new ColorPalette();
        int[] numArray = new int[1];
        numArray[0] = -13388315; // 0xFF33B5E5
        colorPalette.colors = numArray;
        this.palette = colorPalette;

        // This is zero at any density, so the border rectangle drawn last has no height.
        this.borderHeight = (int) (0.0F * density);

        Paint paint = new Paint();
        paint.setColor(borderColor);
        this.borderPaint = paint;

        // Four density-independent pixels, so at density 2.0 the indicator is 8 px tall.
        this.indicatorHeight = (int) (density * 4.0F);
        Paint indicatorPaint = new Paint();
        this.indicatorPaint = indicatorPaint;
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int h = this.getHeight();
        if (this.getChildCount() > 0) {
            View selectedTitle = this.getChildAt(this.selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            // The modulo lets any position reuse the palette; with the single color set in the
            // constructor, every tab gets that color.
            int color = palette.colors[this.selectedPosition % palette.colors.length];
            // Sliding applies only when a next child exists; on the last child the indicator stays
            // where it is.
            if (positionOffset > 0.0F && selectedPosition < this.getChildCount() - 1) {
                int nextColor = palette.colors[(selectedPosition + 1) % palette.colors.length];
                // Each channel is blended as offset*next + (1-offset)*current and truncated. For
                // example, offset 0.25 between red 51 and 255 gives 0.25*255 + 0.75*51 = 102.
                // Color.rgb forces full opacity.
                if (color != nextColor) {
                    float nextR = (float)Color.red(nextColor);
                    float currR = (float)Color.red(color);
                    float foreNRed = positionOffset * nextR;
                    float backLeftRed = currR * (1.0F - positionOffset);
                    int r = (int)(foreNRed + backLeftRed);

                    float nextG = (float)Color.green(nextColor);
                    float currG = (float)Color.green(color);
                    float foreNG = positionOffset * nextG;
                    float backLG = currG * (1.0F - positionOffset);
                    int g = (int)(foreNG + backLG);

                    float nextB = (float)Color.blue(nextColor);
                    float currB = (float)Color.blue(color);
                    float foreNB = positionOffset * nextB;
                    float backLB = currB * (1.0F - positionOffset);
                    int b = (int)(foreNB + backLB);

                    color = Color.rgb(r, g, b);
                }
                View nextTitle = this.getChildAt(this.selectedPosition + 1);
                float backLeft = (float)selectedTitle.getLeft();
                float foreNLeft = (float)nextTitle.getLeft();
                // The edges blend the same way: at offset 0.5, with left edges at 0 and 200, the
                // indicator's left edge is 100.
                left = (int)(positionOffset * foreNLeft + backLeft * (1.0F - positionOffset));
                backLeft = (float)selectedTitle.getRight();
                foreNLeft = (float)nextTitle.getRight();
                right = (int)(positionOffset * foreNLeft + (1.0F - positionOffset) * backLeft);
            }
            this.indicatorPaint.setColor(color);
            canvas.drawRect((float)left, (float)(h - this.indicatorHeight), (float)right, (float)h, this.indicatorPaint);
        }

        canvas.drawRect(0.0F, (float)(h - this.borderHeight), (float) this.getWidth(), (float)h, this.borderPaint);
    }

    public static final class ColorPalette {
        public int[] colors;
    }
}
