/*
 * Spaces items in a GridLayoutManager grid by the spacing field. Horizontal spacing is split
 * between neighbours so every column keeps equal width, and rows after the first get spacing above
 * them. spacing starts at zero, so no offsets appear until it is set.
 */
package app.ui2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridItemDecoration extends RecyclerView.ItemDecoration {
   public int spacing;

   @Override
   public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // The cast requires a GridLayoutManager; any other layout manager throws ClassCastException.
      GridLayoutManager layoutManager = (GridLayoutManager)parent.getLayoutManager();
      GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
      int position = parent.getChildAdapterPosition(view);
      int spanCount = layoutManager.getSpanCount();
      lookup.getClass();
      // The column comes from position modulo span count, which assumes that each item takes
      // exactly one span.
      int column = position % spanCount;
      int spacing = this.spacing;
      // With spanCount 3 and spacing 12, the columns get left/right offsets of 0/8, 4/4 and 8/0.
      // Each gap between neighbours totals 12, and each column loses 8 of its width.
      outRect.left = column * spacing / spanCount;
      outRect.right = spacing - (column + 1) * spacing / spanCount;
      int counted = 0;

      // Items past the first row get a top offset.
      for(int index = 0; index <= position; ++index) {
         // counted is index + 1, so this fires once index reaches spanCount. That only happens
         // when position is at least spanCount.
         if (++counted > spanCount) {
            outRect.top = spacing;
            break;
         }
      }
   }
}
