/*
 * Holds the measured state of one line of flex items: the child indices it spans, its sizes, its
 * flex totals and baseline, plus a bounding box that grows child by child. left and top start at
 * Integer.MAX_VALUE and right and bottom at Integer.MIN_VALUE, so the first accumulateBounds call
 * replaces all four with real edges.
 */
package flexbox;

import android.view.View;

import java.util.ArrayList;

public final class FlexLine {
    public int bottom = Integer.MIN_VALUE;
    public int crossSize;
    public int dividerLength;
    public int firstIndex;
    public boolean hasFlexGrow;
    public boolean isLastLine;
    public int itemCount;
    public int lastIndex;
    public int maxBaseline;
    public int paddingSum;
    public int totalLength;
    public float totalFlexGrow = 0.0f;
    public float totalFlexShrink = 0.0f;
    public final ArrayList items = new ArrayList<>();
    public int mainSize = 0;
    public int left = Integer.MAX_VALUE;
    public int top = Integer.MAX_VALUE;
    public int right = Integer.MIN_VALUE;

    public final int getCrossExtent() {
        // Computed as itemCount minus paddingSum; for example, 5 with a paddingSum of 2 gives 3.
        return this.itemCount - this.paddingSum;
    }

    /**
     * Each edge is pushed outward by the child's margin and the given border, so the box encloses
     * margin box plus border; the child's layout params must implement FlexItem or the cast
     * throws.
     */
    public final void accumulateBounds(View child, int borderLeft, int borderTop, int borderRight, int borderBottom) {
        FlexItem lp = (FlexItem) child.getLayoutParams();
        this.left = Math.min(this.left, (child.getLeft() - lp.getMarginLeft()) - borderLeft);
        this.top = Math.min(this.top, (child.getTop() - lp.getMarginTop()) - borderTop);
        this.right = Math.max(this.right, child.getRight() + lp.getMarginRight() + borderRight);
        this.bottom = Math.max(this.bottom, child.getBottom() + lp.getMarginBottom() + borderBottom);
    }
}
