/*
 * DiffUtil.Callback that compares items by position in an old and a new list, using the same rules
 * as ItemComparator. Items match on viewType and ids, and contents match on the enabled and
 * selected flags plus the value. Both oldItems and newItems must be assigned before the diff runs,
 * because the size and compare methods read them directly.
 */
package app.ui2;

import app.ui.item.BaseItem;
import app.ui.item.GenericValueItem;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ItemDiffCallback extends DiffUtil.Callback {
   /**
    * A raw ArrayList; each element is cast to GenericValueItem when read, so any other element
    * type throws ClassCastException.
    */
   public ArrayList oldItems;
   public List<GenericValueItem> newItems;

   // Same state flags and equal values.
   @Override
   public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
      // Positions come from DiffUtil and must lie within the sizes reported by getOldListSize and
      // getNewListSize.
      GenericValueItem oldItem = (GenericValueItem) this.oldItems.get(oldItemPosition);
      GenericValueItem newItem = (GenericValueItem)this.newItems.get(newItemPosition);
      boolean sameState;
      if (oldItem.enabled == newItem.enabled && oldItem.selected == newItem.selected) {
         sameState = true;
      } else {
         sameState = false;
      }

      Object newValue = newItem.value;
      Object oldValue = oldItem.value;
      boolean result;
      // If both values are null, only the flags decide; if exactly one is null, the result is
      // always false. If both are present, the flags must match and then value.equals decides.
      if (oldValue == null && newValue == null) {
         result = sameState;
      } else if (oldValue != null && newValue != null && sameState) {
         result = oldValue.equals(newValue);
      } else {
         result = false;
      }

      return result;
   }

   // Same view type and ids.
   @Override
   public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
      BaseItem oldItem = (GenericValueItem) this.oldItems.get(oldItemPosition);
      BaseItem newItem = (BaseItem)this.newItems.get(newItemPosition);
      boolean result;
      // Arrays.equals counts two null ids arrays as equal, and a null array as different from any
      // non-null array.
      if (oldItem.viewType == newItem.viewType && Arrays.equals(oldItem.ids, newItem.ids)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int getNewListSize() {
      return this.newItems.size();
   }

   @Override
   public final int getOldListSize() {
      return this.oldItems.size();
   }
}
