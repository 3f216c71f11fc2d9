/*
 * Reserves space for dividers between RecyclerView children laid out by a FlexboxLayoutManager,
 * then draws them. dividerFlags picks the directions: bit 1 gives horizontal strips above or below
 * items, and bit 2 gives vertical strips beside them. getItemOffsets reads the manager's line list
 * and the line recorded for each position. It gives a main-axis gap to items that do not start a
 * line and a cross-axis gap to items past the first line. onDraw then paints the divider drawable
 * for each attached child.
 */
package flexbox;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

public final class FlexboxItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Attribute set naming the platform listDivider attribute, for reading a divider drawable from
     * a theme.
     */
    public static final int[] ATTRS = {android.R.attr.listDivider};
    /**
     * Must be non-null whenever dividerFlags has a bit set, because both methods read its
     * intrinsic size with no check.
     */
    public Drawable divider;
    // Bit 1: offsets/draws along top or bottom; bit 2: along left or right.
    public int dividerFlags;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 skips everything below and leaves outRect as passed in, so the first item
        // never gets a gap.
        int position = parent.getChildAdapterPosition(view);
        if (position != 0) {
            // With neither divider bit set, every offset is cleared and nothing else is computed.
            if ((this.dividerFlags & 1) <= 0 && (this.dividerFlags & 2) <= 0) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            FlexboxLayoutManager lm = (FlexboxLayoutManager) parent.getLayoutManager();
            lm.getClass();
            List<FlexLine> lines = lm.g;
            // Keeps only lines holding at least one item, so the last entry is the last non-empty
            // line; its lastIndex helps decide whether this position begins a new line.
            List<FlexLine> filteredLines = new ArrayList<>(lines.size());
            for (FlexLine line : lines) {
                if (line.itemCount != 0) {
                    filteredLines.add(line);
                }
            }
            int flexDirection = lm.a;
            com.google.android.flexbox.a_2 helper = lm.h;
            // lineIndex is range-checked against the line list below, and -1 is treated like an
            // out-of-range value.
            int lineIndex = helper.c[position];
            // The item does not start a line.
            if ((lineIndex == -1 || lineIndex >= lines.size() || lines.get(lineIndex).firstIndex != position)
                    && position != 0
                    && (filteredLines.size() == 0 || filteredLines.get(filteredLines.size() - 1).lastIndex != position - 1)) {
                // Main-axis gap for an item that does not start a line. For example, if the last
                // non-empty line ends at index 4, position 5 counts as a line start and gets no
                // gap here. When lm.i() is true the gap is horizontal and comes from bit 2: on the
                // right if lm.e is true, on the left otherwise.
                if (lm.i()) {
                    if ((this.dividerFlags & 2) > 0) {
                        if (lm.e) {
                            outRect.right = this.divider.getIntrinsicWidth();
                            outRect.left = 0;
                        } else {
                            outRect.left = this.divider.getIntrinsicWidth();
                            outRect.right = 0;
                        }
                    } else {
                        outRect.left = 0;
                        outRect.right = 0;
                    }
                } else if ((this.dividerFlags & 1) > 0) {
                    if (flexDirection == 3) {
                        outRect.bottom = this.divider.getIntrinsicHeight();
                        outRect.top = 0;
                    } else {
                        outRect.top = this.divider.getIntrinsicHeight();
                        outRect.bottom = 0;
                    }
                } else {
                    outRect.top = 0;
                    outRect.bottom = 0;
                }
            }
            // Cross-axis gap for items whose recorded line index is not 0, that is items past the
            // first line; it needs at least one non-empty line.
            if (filteredLines.size() != 0 && helper.c[position] != 0) {
                if (lm.i()) {
                    // When lm.i() is true the gap goes on top from bit 1, and either branch
                    // returns with bottom zeroed.
                    if ((this.dividerFlags & 1) > 0) {
                        outRect.top = this.divider.getIntrinsicHeight();
                        outRect.bottom = 0;
                        return;
                    }
                    outRect.top = 0;
                    outRect.bottom = 0;
                    return;
                }
                // Otherwise a side gap comes from bit 2, on the right when lm.e is true; with bit
                // 2 clear, left and right are left unchanged.
                if ((this.dividerFlags & 2) > 0) {
                    if (lm.e) {
                        outRect.right = this.divider.getIntrinsicWidth();
                        outRect.left = 0;
                        return;
                    }
                    outRect.left = this.divider.getIntrinsicWidth();
                    outRect.right = 0;
                }
            }
        }
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int top;
        int bottom;
        int childBottom;
        int childBottom2;
        int right;
        int left;
        int childRight;
        int childRight2;
        // Bit 1 pass: draws a horizontal strip, one intrinsic height tall, for each attached
        // child.
        if ((this.dividerFlags & 1) > 0) {
            FlexboxLayoutManager lm = (FlexboxLayoutManager) parent.getLayoutManager();
            int flexDirection = lm.a;
            // Clamp limits for stretching the strip sideways. dividerRight is the lower limit,
            // taken from the parent's left edge less its left padding. dividerLeft is the upper
            // limit, from its right edge plus right padding.
            int dividerRight = parent.getLeft() - parent.getPaddingLeft();
            int dividerLeft = parent.getRight() + parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i2 = 0; i2 < childCount; i2++) {
                View child = parent.getChildAt(i2);
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // flexDirection 3 puts the strip just below the child's bottom margin; any other
                // value makes it end at the top margin.
                if (flexDirection == 3) {
                    top = child.getBottom() + params.bottomMargin;
                    bottom = this.divider.getIntrinsicHeight() + top;
                } else {
                    bottom = child.getTop() - params.topMargin;
                    top = bottom - this.divider.getIntrinsicHeight();
                }
                // The strip spans the child's margin box. When lm.i() is true it is also stretched
                // by one divider width, rightward if lm.e is true and leftward otherwise, within
                // the limits above. For example, left 100, leftMargin 8, width 4 and a lower limit
                // of 0 give a left edge of 88.
                if (lm.i()) {
                    if (lm.e) {
                        childBottom2 = child.getRight() + params.rightMargin;
                        right = Math.min(this.divider.getIntrinsicWidth() + childBottom2, dividerLeft);
                        left = child.getLeft() - params.leftMargin;
                    } else {
                        left = Math.max(child.getLeft() - params.leftMargin - this.divider.getIntrinsicWidth(), dividerRight);
                        childRight2 = child.getRight();
                        childRight = params.rightMargin;
                        right = childRight2 + childRight;
                    }
                } else {
                    left = child.getLeft() - params.leftMargin;
                    childRight2 = child.getRight();
                    childRight = params.rightMargin;
                    right = childRight2 + childRight;
                }
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(c);
            }
        }
        // Bit 2 pass: draws a vertical strip, one intrinsic width wide, beside each attached
        // child.
        if ((this.dividerFlags & 2) > 0) {
            FlexboxLayoutManager lm2 = (FlexboxLayoutManager) parent.getLayoutManager();
            // Vertical clamp limits, used only when lm.i() is false and the strip is stretched by
            // one divider height.
            int dividerTop = parent.getTop() - parent.getPaddingTop();
            int dividerBottom = parent.getBottom() + parent.getPaddingBottom();
            int childCount2 = parent.getChildCount();
            int flexDirection2 = lm2.a;
            for (int i3 = 0; i3 < childCount2; i3++) {
                View child2 = parent.getChildAt(i3);
                ViewGroup.MarginLayoutParams params2 = (RecyclerView.LayoutParams) child2.getLayoutParams();
                // The strip sits after the right margin when lm.e is true and otherwise ends at
                // the left margin.
                if (lm2.e) {
                    childRight = child2.getRight() + params2.rightMargin;
                    childBottom = this.divider.getIntrinsicWidth() + childRight;
                } else {
                    childBottom = child2.getLeft() - params2.leftMargin;
                    childRight = childBottom - this.divider.getIntrinsicWidth();
                }
                // Vertically the strip spans the margin box. When lm.i() is false it also grows
                // one divider height, down for flexDirection 3 and up for any other value.
                if (lm2.i()) {
                    left = child2.getTop() - params2.topMargin;
                    childBottom2 = child2.getBottom();
                    right = params2.bottomMargin;
                    bottom = childBottom2 + right;
                } else if (flexDirection2 == 3) {
                    top = child2.getBottom() + params2.bottomMargin;
                    bottom = Math.min(this.divider.getIntrinsicHeight() + top, dividerBottom);
                    left = child2.getTop() - params2.topMargin;
                } else {
                    left = Math.max(child2.getTop() - params2.topMargin - this.divider.getIntrinsicHeight(), dividerTop);
                    childBottom2 = child2.getBottom();
                    right = params2.bottomMargin;
                    bottom = childBottom2 + right;
                }
                // Locals are reused here: childRight is the left edge, left the top, childBottom
                // the right edge and bottom the bottom.
                this.divider.setBounds(childRight, left, childBottom, bottom);
                this.divider.draw(c);
            }
        }
    }
}
