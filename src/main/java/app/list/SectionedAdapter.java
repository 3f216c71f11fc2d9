/*
 * Wraps a PackageAdapter and inserts section header rows into its list. sections maps each
 * header's list position to its Section. Any other position is translated for the wrapped adapter
 * by subtracting the headers at or before it, and every item call is forwarded with that
 * translated position. Headers are disabled TextViews with an extra view type of their own.
 * Nothing shows until hasData, maintained by EmptyStateObserver, is true.
 */
package app.list;

import app.ui.IptvPackagesFragment;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class SectionedAdapter extends BaseAdapter {
    /**
     * These public fields are dereferenced without checks, so they must be assigned before the
     * list first calls in.
     */
    public IptvPackagesFragment.PackageAdapter wrappedAdapter;
    public SparseArray<Section> sections;
    public boolean hasData;
    public int headerLayoutRes;
    public LayoutInflater inflater;

    public final boolean isSectionHeader(int position) {
        return this.sections.get(position) != null;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    // Maps a list position to the wrapped adapter's position by skipping the headers before it
    public final int toWrappedPosition(final int sectionedPosition) {
        // Example: with headers at 0 and 3, position 4 passes both headers, giving offset -2 and
        // wrapped position 2, while position 3 returns -1. The loop relies on valueAt running in
        // ascending key order and each key equalling its Section's sectionedPosition.
        if (isSectionHeader(sectionedPosition)) {
            return -1;
        }
        int offset = 0;
        for (int i = 0; i < this.sections.size(); ++i) {
            if (this.sections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    @Override
    public final int getCount() {
        if (hasData) {
            // Each header adds one row on top of the wrapped items.
            return this.wrappedAdapter.items.size() + this.sections.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int identifier) {
        if (isSectionHeader(identifier)) {
            return this.sections.get(identifier);
        }
        return this.wrappedAdapter.getItem(toWrappedPosition(identifier));
    }

    @Override
    public final long getItemId(final int identifier) {
        // Section headers get ids counting down from Integer.MAX_VALUE
        if (isSectionHeader(identifier)) {
            // Example: the first header gets Integer.MAX_VALUE and the second gets
            // Integer.MAX_VALUE - 1.
            return Integer.MAX_VALUE - this.sections.indexOfKey(identifier);
        }
        final int wrappedPosition = this.toWrappedPosition(identifier);
        // Item rows use their wrapped position as id, not the wrapped adapter's own id.
        return wrappedPosition;
    }

    @Override
    public final int getItemViewType(final int position) {
        if (isSectionHeader(position)) {
            // The header type is the last index, one past the wrapped adapter's types.
            return this.getViewTypeCount() - 1;
        }
        return this.wrappedAdapter.getItemViewType(this.toWrappedPosition(position));
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        if (isSectionHeader(position)) {
            TextView textView = (TextView) convertView;
            // A recycled view here has the header type, so the cast to TextView holds.
            if (textView == null) {
                textView = (TextView) this.inflater.inflate(this.headerLayoutRes, parent, false);
            }
            textView.setText((CharSequence) this.sections.get(position).title);
            return textView;
        }
        return this.wrappedAdapter.getView(this.toWrappedPosition(position), convertView, parent);
    }

    @Override
    public final int getViewTypeCount() {
        return this.wrappedAdapter.getViewTypeCount() + 1;
    }

    @Override
    public final boolean hasStableIds() {
        return this.wrappedAdapter.hasStableIds();
    }

    @Override
    public final boolean isEmpty() {
        return this.wrappedAdapter.isEmpty();
    }

    @Override
    public final boolean isEnabled(final int position) {
        if (isSectionHeader(position)) {
            return false;
        }
        return this.wrappedAdapter.isEnabled(this.toWrappedPosition(position));
    }

    public static final class Section {
        /**
         * Only PositionComparator reads this here.
         */
        public final int firstPosition;
        public final String title;
        /**
         * The list position of this header; toWrappedPosition compares positions against it.
         */
        public int sectionedPosition;

        public Section(final int firstPosition, final String title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }
}
