/*
 * Lets an ItemOffsetProvider choose each item's offsets by adapter position. A returned Rect is
 * copied into the out rect, and null falls back to the base ItemDecoration behavior.
 */
package app.ui2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DelegatingItemDecoration extends RecyclerView.ItemDecoration {
   public final ItemOffsetProvider delegate;

   public DelegatingItemDecoration(ItemOffsetProvider delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // For a view that is no longer bound this can be RecyclerView.NO_POSITION (-1), and the
      // provider then receives -1.
      int position = parent.getChildAdapterPosition(view);
      Rect offsets = this.delegate.getOffsets(position);
      if (offsets != null) {
         outRect.set(offsets);
      } else {
         super.getItemOffsets(outRect, view, parent, state);
      }
   }

   public interface ItemOffsetProvider {
      Rect getOffsets(int position);
   }
}
