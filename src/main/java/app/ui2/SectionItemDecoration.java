package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The section rules a list decoration asks of its hosts (written from the null providers that
 * answer them: NullSwipeFilter, NullSectionProvider, NullSectionFooterProvider); the styles and
 * sizes are DividerItemDecoration's.
 */
public interface SectionItemDecoration {

    /** Tells whether the row at a position may be swiped. */
    interface SwipeFilter {
        boolean canSwipe(RecyclerView recyclerView, int position);
    }

    /** Tells the style of a list's section holder, or null for none. */
    interface SectionProvider {
        DividerItemDecoration.DecorationStyle getSectionHolder(RecyclerView recyclerView);
    }

    /** Tells the size of the footer below a position's section, or null for none. */
    interface ItemSizeProvider {
        DividerItemDecoration.ItemSize getSectionFooter(RecyclerView recyclerView, int position);
    }
}
