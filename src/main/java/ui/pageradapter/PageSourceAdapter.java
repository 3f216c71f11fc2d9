/*
 * Abstract pager adapter base with two change channels: one observer slot set through
 * setDataSetObserver, and a DataSetObservable for any number of observers. notifyDataSetChanged
 * calls the slot first under the object's lock, then the observable outside it. Subclasses supply
 * the pages, titles and update callbacks.
 */
package ui.pageradapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class PageSourceAdapter {
    public final DataSetObservable observable = new DataSetObservable();
    public DataSetObserver observer;

    public final void notifyDataSetChanged() {
        synchronized (this) {
            // Checked inside the lock, so a concurrent setDataSetObserver(null) cannot clear the
            // slot between the check and the call.
            if (observer != null) {
                observer.onChanged();
            }
        }
        observable.notifyChanged();
    }

    public final void setDataSetObserver(DataSetObserver observer) {
        synchronized (this) {
            this.observer = observer;
        }
    }

    public abstract int getCount();

    public abstract void discardItem(Object object);

    public abstract void startUpdate();

    public abstract Object instantiateItem(ViewPager container, int position);

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract void destroyItem(ViewPager container, int position, Object object);

    public abstract void finishUpdate(ViewPager container);

    public abstract CharSequence getPageTitle(int position);
}
