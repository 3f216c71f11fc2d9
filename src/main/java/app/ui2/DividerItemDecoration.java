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
    /** Space above a row, asked from the rules' host when it is a DecorationProvider. */
    public final float density;

    public DividerItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        this.divider = a.getDrawable(0);
        a.recycle();
        this.rules = null;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public DividerItemDecoration(Builder builder) {
        int drawableRes = builder.drawableRes != 0 ? builder.drawableRes : builder.divider;
        if (drawableRes != 0) {
            this.divider = ContextCompat.getDrawable(builder.context, drawableRes);
        } else {
            TypedArray a = builder.context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            this.divider = a.getDrawable(0);
            a.recycle();
        }
        this.rules = builder.adapter != null ? builder.adapter : builder.dividerAfterRule;
        this.density = builder.context.getResources().getDisplayMetrics().density;
    }

    private boolean hasDividerAfter(RecyclerView parent, View child) {
        Object adapter = rules != null ? rules : parent.getAdapter();
        if (divider == null || !(adapter instanceof DividerAfterRule) || !(adapter instanceof DividerProvider)) {
            return false;
        }
        return ((DividerProvider) adapter).getDividerType(parent) == DecorationStyle.DIVIDER
                && ((DividerAfterRule) adapter).isDividerAfter(parent, parent.getChildAdapterPosition(child));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Object adapter = rules != null ? rules : parent.getAdapter();
        ItemSize header = adapter instanceof DecorationProvider
                ? ((DecorationProvider) adapter).getItemSize(parent, parent.getChildAdapterPosition(view)) : null;
        outRect.set(0, header != null ? Math.round(header.dp * density) : 0, 0,
                hasDividerAfter(parent, view) ? divider.getIntrinsicHeight() : 0);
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
        /** Hosts of the space and drawable rules; the adapter holds them all. */
        public Object insetProvider;
        public Object drawableProvider;
        public int drawableRes;
        /** The same hosts and drawable under the names the Kotlin lists set. */
        public Object decorationProvider;
        public Object dividerAfterRule;
        public Object dividerProvider;
        public int divider;
    }

    public enum DecorationStyle {
        DIVIDER
    }

    /** Heights of the space above a row, in dp. */
    public enum ItemSize {
        TINY(4), SMALL(8), MEDIUM(16), DP20(20), MEDIUMX(24), LARGE(32);

        public final int dp;

        ItemSize(int dp) {
            this.dp = dp;
        }
    }

    /** Tells the space above a row, or null for none. */
    public interface DecorationProvider {
        ItemSize getItemSize(RecyclerView parent, int position);
    }

    /** Tells after which adapter positions a divider goes. */
    public interface DividerAfterRule {
        boolean isDividerAfter(RecyclerView parent, int position);
    }

    /** Tells the divider style of the whole list. */
    public interface DividerProvider {
        DecorationStyle getDividerType(RecyclerView parent);
    }
}
