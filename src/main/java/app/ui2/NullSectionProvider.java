/*
 * SectionItemDecoration.SectionProvider whose getSectionHolder always returns null, whatever
 * RecyclerView it is given.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

public final class NullSectionProvider implements SectionItemDecoration.SectionProvider {
   @Override
   public final DividerItemDecoration.DecorationStyle getSectionHolder(RecyclerView recyclerView) {
      return null;
   }
}
