package recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider drawable under the rows that the visibility provider asks for, of the kind the
 * type provider gives.
 */
public final class ConfigurableDividerDecoration extends RecyclerView.ItemDecoration {

    public enum DecorationType {
        DIVIDER
    }

    public interface DecorationTypeProvider {
        DecorationType getDecorationType(RecyclerView parent);
    }

    public interface VisibilityProvider {
        boolean hasDecoration(RecyclerView parent, int position);
    }

    public static final class Builder {
        public Context context;
        public DecorationTypeProvider typeProvider;
        public VisibilityProvider visibilityProvider;
        public int drawableRes;
    }

    private final Drawable divider;
    private final DecorationTypeProvider typeProvider;
    private final VisibilityProvider visibilityProvider;

    public ConfigurableDividerDecoration(Builder builder) {
        this.divider = ContextCompat.getDrawable(builder.context, builder.drawableRes);
        this.typeProvider = builder.typeProvider;
        this.visibilityProvider = builder.visibilityProvider;
    }

    private boolean decorated(View view, RecyclerView parent) {
        return typeProvider.getDecorationType(parent) == DecorationType.DIVIDER
                && visibilityProvider.hasDecoration(parent, parent.getChildAdapterPosition(view));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, decorated(view, parent) ? divider.getIntrinsicHeight() : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (decorated(child, parent)) {
                divider.setBounds(parent.getPaddingLeft(), child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + divider.getIntrinsicHeight());
                divider.draw(canvas);
            }
        }
    }
}
