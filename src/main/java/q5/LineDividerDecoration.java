package q5;

import android.content.Context;

import app.ui2.DividerItemDecoration;

/**
 * The equipment cards' list divider (written from its callers): a line after each row that the
 * adapter's DividerAfterRule marks, drawn by app.ui2.DividerItemDecoration.
 */
public final class LineDividerDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
    public final DividerItemDecoration divider;

    public LineDividerDecoration(Builder builder) {
        DividerItemDecoration.Builder b = new DividerItemDecoration.Builder();
        b.context = builder.context;
        b.adapter = builder.lineProvider != null ? builder.lineProvider
                : builder.itemProvider != null ? builder.itemProvider : builder.stickyHeaderListener;
        b.drawableRes = builder.drawableId != 0 ? builder.drawableId
                : builder.drawableResId != 0 ? builder.drawableResId : builder.lineDrawableId;
        this.divider = new DividerItemDecoration(b);
    }

    @Override
    public void getItemOffsets(android.graphics.Rect outRect, android.view.View view,
                               androidx.recyclerview.widget.RecyclerView parent,
                               androidx.recyclerview.widget.RecyclerView.State state) {
        divider.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(android.graphics.Canvas canvas, androidx.recyclerview.widget.RecyclerView parent,
                       androidx.recyclerview.widget.RecyclerView.State state) {
        divider.onDraw(canvas, parent, state);
    }

    /** The cards' screens and the linked order's history name the adapter's roles and the drawable differently. */
    public static final class Builder {
        public Context context;
        public Object lineProvider;
        public Object spanProvider;
        public Object positionProvider;
        public Object itemTypeProvider;
        public Object itemProvider;
        public int drawableId;
        public int drawableResId;
        public Object stickyHeaderListener;
        public Object obtainStickyHeaderListener;
        public int lineDrawableId;
    }
}
