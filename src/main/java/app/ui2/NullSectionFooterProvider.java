/*
 * SectionItemDecoration.ItemSizeProvider whose getSectionFooter returns null for every
 * RecyclerView and position.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

public final class NullSectionFooterProvider implements SectionItemDecoration.ItemSizeProvider {
   @Override
   public final DividerItemDecoration.ItemSize getSectionFooter(RecyclerView recyclerView, int position) {
      return null;
   }
}
