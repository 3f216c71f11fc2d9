/*
 * Adds horizontal gaps between list items. It reads one dimension in the constructor and gives
 * each interior edge half of it. The outer left edge of the first item and the outer right edge of
 * the last item get no space.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {
   public final int spacing;

   public HorizontalSpacingDecoration(Context context) {
      this.spacing = context.getResources().getDimensionPixelSize(2131165387);
   }

   @Override
   public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      int position = parent.getChildViewHolder(view).getAdapterPosition();
      int lastPosition = state.getItemCount() - 1;
      Rect offsets;
      int left;
      // With spacing 16, a middle item gets 8 on each side, so neighbours are 16 apart. An odd
      // value such as 15 gives 7 + 7 = 14 because of integer division. A single item is both first
      // and last, so it gets no offsets.
      if (position == 0) {
         left = 0;
      } else {
         left = this.spacing / 2;
      }

      if (position != lastPosition) {
         offsets = new Rect(left, 0, this.spacing / 2, 0);
      } else {
         offsets = new Rect(left, 0, 0, 0);
      }

      outRect.set(offsets);
   }
}
