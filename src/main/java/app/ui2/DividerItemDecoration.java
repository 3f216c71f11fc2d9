package app.ui2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paints the theme's list divider below the rows after which the adapter asks for one: the adapter
 * implements DividerAfterRule (which positions) and DividerProvider (which style). A Builder may
 * name another host of those rules and a divider drawable of its own.
 */
public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public final Rect bounds = new Rect();
    public final Drawable divider;
    private final Object rules;

    public DividerItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        this.divider = a.getDrawable(0);
        a.recycle();
        this.rules = null;
    }

    public DividerItemDecoration(Builder builder) {
        if (builder.drawableRes != 0) {
            this.divider = ContextCompat.getDrawable(builder.context, builder.drawableRes);
        } else {
            TypedArray a = builder.context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            this.divider = a.getDrawable(0);
            a.recycle();
        }
        this.rules = builder.adapter;
    }

    private boolean hasDividerAfter(RecyclerView parent, View child) {
        Object adapter = rules != null ? rules : parent.getAdapter();
        if (divider == null || !(adapter instanceof DividerAfterRule) || !(adapter instanceof DividerProvider)) {
            return false;
        }
        return ((DividerProvider) adapter).getDividerStyle(parent) == DecorationStyle.DIVIDER
                && ((DividerAfterRule) adapter).isDividerAfter(parent, parent.getChildAdapterPosition(child));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, spaceBefore(parent, view), 0, hasDividerAfter(parent, view) ? divider.getIntrinsicHeight() : 0);
    }

    /** The space above a row whose adapter gives it a size: 4, 8, 12 or 16 dp. */
    private int spaceBefore(RecyclerView parent, View child) {
        Object adapter = rules != null ? rules : parent.getAdapter();
        if (!(adapter instanceof DecorationProvider)) {
            return 0;
        }
        ItemSize size = ((DecorationProvider) adapter).getItemSize(parent, parent.getChildAdapterPosition(child));
        return size == null ? 0 : Math.round((size.ordinal() + 1) * 4 * parent.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDividerAfter(parent, child)) {
                parent.getDecoratedBoundsWithMargins(child, bounds);
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                divider.setBounds(parent.getPaddingLeft(), bottom - divider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
                divider.draw(canvas);
            }
        }
    }

    /** The context, the host of the divider rules (the list's adapter when null) and a drawable. */
    public static final class Builder {
        public Context context;
        public Object adapter;
        public int drawableRes;
    }

    public enum DecorationStyle {
        DIVIDER
    }

    /** Tells after which adapter positions a divider goes. */
    public interface DividerAfterRule {
        boolean isDividerAfter(RecyclerView parent, int position);
    }

    /** Tells the divider style of the whole list. */
    public interface DividerProvider {
        DecorationStyle getDividerStyle(RecyclerView parent);
    }

    /** The spacing a row asks for above it. */
    public enum ItemSize {
        SMALL, MEDIUM, MEDIUMX, LARGE
    }

    /** Tells the spacing of each adapter position; null for none. */
    public interface DecorationProvider {
        ItemSize getItemSize(RecyclerView parent, int position);
    }
}
