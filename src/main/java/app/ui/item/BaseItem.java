/*
 * Base type for list items: a view type fixed at construction, a list of integer ids that
 * containsId searches, and mutable enabled and selected flags. The ids start as the shared empty
 * array. addIds grows them by building a new array rather than writing into the old one.
 */
package app.ui.item;

public class BaseItem {

    /**
     * Shared by every item without ids; its length is zero, so nothing can ever be written into
     * it.
     */
    public static final int[] EMPTY_IDS = new int[0];

    public final int viewType;
    public int[] ids = EMPTY_IDS;

    public boolean enabled = true;
    public boolean selected = false;

    public BaseItem(int viewType) {
        this.viewType = viewType;
    }

    /**
     * The caller's array is kept, not copied, so later changes to it show up in the item; null
     * becomes EMPTY_IDS.
     */
    public BaseItem(int[] ids, int viewType) {
        this.viewType = viewType;
        this.ids = ids == null ? EMPTY_IDS : ids;
    }

    /**
     * Example: ids {3} followed by addIds(5, 7) gives a new array {3, 5, 7}, and both old arrays
     * stay unchanged. If the public ids field was set to null, it takes a clone of the arguments.
     */
    public final void addIds(int... ids) {
        if (this.ids == null) {
            this.ids = ids.clone();
        } else {
            int[] newIds = new int[this.ids.length + ids.length];
            System.arraycopy(this.ids, 0, newIds, 0, this.ids.length);
            System.arraycopy(ids, 0, newIds, this.ids.length, ids.length);
            this.ids = newIds;
        }
    }

    /**
     * Linear scan; with EMPTY_IDS every id gives false.
     */
    public final boolean containsId(int id) {
        for (int i : this.ids) {
            if (i == id) {
                return true;
            }
        }
        return false;
    }

    /** The enabled flag under the accessor names that Kotlin reads as isEnabled. */
    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
