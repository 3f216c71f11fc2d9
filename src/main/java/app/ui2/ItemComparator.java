/*
 * DiffUtil.ItemCallback for GenericValueItem lists, shared through the stateless INSTANCE. Two
 * items count as the same entry when their viewType matches and their ids arrays are equal element
 * by element. They count as unchanged when their enabled and selected flags match and their values
 * are equal.
 */
package app.ui2;

import app.ui.item.BaseItem;
import app.ui.item.GenericValueItem;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Arrays;

public final class ItemComparator extends DiffUtil.ItemCallback {
   public static final ItemComparator INSTANCE = new ItemComparator();

   // Same state flags and equal values.
   @SuppressLint("DiffUtilEquals")
   @Override
   public final boolean areContentsTheSame(Object oldObject, Object newObject) {
      // Both arguments must be GenericValueItem instances, or the casts throw ClassCastException.
      GenericValueItem oldItem = (GenericValueItem)oldObject;
      GenericValueItem newItem = (GenericValueItem)newObject;
      boolean sameState;
      if (oldItem.enabled == newItem.enabled && oldItem.selected == newItem.selected) {
         sameState = true;
      } else {
         sameState = false;
      }

      Object newValue = newItem.value;
      Object oldValue = oldItem.value;
      boolean result;
      // If both values are null, the flags alone decide; if exactly one is null, the item has
      // changed. For example, two items with value "A", one with selected false and one with
      // selected true, give false.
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
   public final boolean areItemsTheSame(Object oldObject, Object newObject) {
      BaseItem oldItem = (GenericValueItem)oldObject;
      BaseItem newItem = (GenericValueItem)newObject;
      boolean result;
      // Arrays.equals compares the ids arrays element by element and also treats two null arrays
      // as equal.
      if (oldItem.viewType == newItem.viewType && Arrays.equals(oldItem.ids, newItem.ids)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
