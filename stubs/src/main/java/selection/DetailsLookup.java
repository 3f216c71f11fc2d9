package selection;

import android.view.MotionEvent;

/**
 * Stand-in for recyclerview-selection's details lookup: finds the item under a touch, with its
 * position and selection key.
 */
public abstract class DetailsLookup<K> {

    /** The position and key of one item. */
    public abstract static class Details<K> {
        public abstract int getItemPosition();

        public abstract K getItemKey();

        public abstract void onMotionEvent(MotionEvent e);
    }

    public abstract Details<K> getItemDetails(MotionEvent e);
}
