/*
 * Callback for a checked change, with the item's position and a long id.
 */
package app.ui2;

import android.widget.CompoundButton;

public interface ItemCheckListener {
   void onCheckedChanged(CompoundButton button, boolean checked, int position, long id);
}
