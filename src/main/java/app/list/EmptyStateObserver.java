/*
 * Watches the wrapped adapter of a SectionedAdapter and mirrors its changes. onChanged recomputes
 * hasData from whether the wrapped adapter is empty before notifying. onInvalidated clears
 * hasData, so getCount reports zero.
 */
package app.list;

import android.database.DataSetObserver;

public final class EmptyStateObserver extends DataSetObserver {
    public final SectionedAdapter adapter;

    public EmptyStateObserver(final SectionedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged() {
        SectionedAdapter sectionedAdapter = this.adapter;
        sectionedAdapter.hasData = !sectionedAdapter.wrappedAdapter.isEmpty();
        sectionedAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        SectionedAdapter sectionedAdapter = this.adapter;
        sectionedAdapter.hasData = false;
        sectionedAdapter.notifyDataSetInvalidated();
    }
}
