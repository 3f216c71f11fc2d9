/*
 * Callback taking an item position and the View involved.
 */
package app.ui2;

import android.view.View;

public interface ItemClickListener {
   void onItemClick(int position, View view);
}
