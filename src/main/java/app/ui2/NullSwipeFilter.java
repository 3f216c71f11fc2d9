/*
 * SectionItemDecoration.SwipeFilter that reports every position of any RecyclerView as not
 * swipeable.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

public final class NullSwipeFilter implements SectionItemDecoration.SwipeFilter {
   @Override
   public final boolean canSwipe(RecyclerView recyclerView, int position) {
      return false;
   }
}
