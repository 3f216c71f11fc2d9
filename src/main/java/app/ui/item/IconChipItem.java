/*
 * Chip list item with text, an item id, an icon resource id and a chip icon string, always with
 * view type 0. Equality covers those four fields. ItemDiffCallback lets DiffUtil pair old and new
 * chips by text, then uses full equality to decide whether a paired chip must be rebound.
 */
package app.ui.item;

import androidx.recyclerview.widget.DiffUtil;

import com.evrevex.mobileagent.util.AccountComparator;

public final class IconChipItem extends BaseItem {

    public final String text;
    public final int itemId;
    public final int iconResId;
    public final String chipIconResId;

    public IconChipItem(String text, int itemId, int iconResId, String chipIconResId) {
        super(0);
        this.text = text;
        this.itemId = itemId;
        this.iconResId = iconResId;
        this.chipIconResId = chipIconResId;
    }

    /**
     * Only the four own fields are compared; inherited ids, enabled and selected are ignored, so
     * changing them leaves two chips equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }

        IconChipItem that = (IconChipItem) obj;
        if (this.itemId != that.itemId || this.iconResId != that.iconResId) {
            return false;
        }
        if (this.text != null ? !this.text.equals(that.text) : that.text != null) {
            return false;
        }

        return this.chipIconResId != null ? this.chipIconResId.equals(that.chipIconResId) : that.chipIconResId == null;
    }

    /**
     * Matches equals. Example: text null, itemId 2, iconResId 3, chipIconResId null gives 0, then
     * 31*0+2=2, then 31*2+3=65, then 31*65+0=2015.
     */
    @Override
    public int hashCode() {
        int result = this.text != null ? this.text.hashCode() : 0;
        result = 31 * result + this.itemId;
        result = 31 * result + this.iconResId;
        result = 31 * result + (this.chipIconResId != null ? this.chipIconResId.hashCode() : 0);
        return result;
    }

    /**
     * The casts assume the list holds only IconChipItem; any other element throws
     * ClassCastException.
     */
    public static final class ItemDiffCallback extends DiffUtil.ItemCallback {

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return ((IconChipItem) oldItem).equals((IconChipItem) newItem);
        }

        /**
         * Identity rests on text alone, as judged by AccountComparator.isEqual, so two chips with
         * the same text but different icons count as one item whose contents changed.
         */
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return AccountComparator.isEqual(((IconChipItem) oldItem).text, ((IconChipItem) newItem).text);
        }
    }

}
