/*
 * Draws a divider drawable under every list item. getItemOffsets reserves the divider's intrinsic
 * height below each item, including the last one. onDraw paints the divider into that reserved
 * strip for each visible child, across the list's width.
 */
package app.ui2;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;


public final class DividerItemDecoration2 extends RecyclerView.ItemDecoration {
   /**
    * Reused for every child on each draw pass, so no Rect is allocated while drawing.
    */
   public final Rect bounds = new Rect();
   public final Drawable divider;

   public DividerItemDecoration2(FragmentActivity activity) {
      this.divider = ContextCompat.getDrawable(activity, 2131231048);
   }

   @Override
   public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // Reserves the space at the bottom that onDraw fills.
      outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
   }

   @SuppressLint({"NewApi"})
   @Override
   public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
      // Without a layout manager, children have no decorated bounds to measure, so nothing is
      // drawn.
      if (parent.getLayoutManager() == null) {
         return;
      }

      // save and restore wrap the clip below, so it does not leak to other drawing on the canvas.
      canvas.save();
      int left;
      int right;
      // When the list clips to padding, the divider spans only the padded area and is clipped to
      // it; otherwise it spans the full width.
      if (parent.getClipToPadding()) {
         left = parent.getPaddingLeft();
         right = parent.getWidth() - parent.getPaddingRight();
         canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
      } else {
         right = parent.getWidth();
         left = 0;
      }

      int childCount = parent.getChildCount();

      for(int index = 0; index < childCount; ++index) {
         View child = parent.getChildAt(index);
         Rect childBounds = this.bounds;
         parent.getDecoratedBoundsWithMargins(child, childBounds);
         int bottom = childBounds.bottom;
         // Adding translationY makes the divider follow an item while it is animated or dragged
         // vertically.
         bottom += Math.round(child.getTranslationY());
         Drawable drawable = this.divider;
         // The divider occupies the last intrinsic-height pixels of the decorated bounds, which is
         // the strip reserved in getItemOffsets.
         drawable.setBounds(left, bottom - drawable.getIntrinsicHeight(), right, bottom);
         drawable.draw(canvas);
      }

      canvas.restore();
   }
}
