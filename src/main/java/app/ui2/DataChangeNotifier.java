/*
 * Adapts ListUpdateCallback so that every move, insert, remove or change event collapses into one
 * notifyDataChanged call. Positions, counts and payloads are ignored, so a subclass that overrides
 * notifyDataChanged refreshes its whole data set.
 */
package app.ui2;

import androidx.recyclerview.widget.ListUpdateCallback;

public class DataChangeNotifier implements ListUpdateCallback {
   @Override
   public final void onMoved(int fromPosition, int toPosition) {
      this.notifyDataChanged();
   }

   @Override
   public final void onInserted(int position, int count) {
      this.notifyDataChanged();
   }

   @Override
   public final void onRemoved(int position, int count) {
      this.notifyDataChanged();
   }

   @Override
   public final void onChanged(int position, int count, Object payload) {
      this.notifyDataChanged();
   }

   // Meant to be overridden; the base version throws.
   public void notifyDataChanged() {
      throw null;
   }
}
