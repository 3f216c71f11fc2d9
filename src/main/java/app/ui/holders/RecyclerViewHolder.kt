/*
 * Exposes a row whose root is itself a nested RecyclerView; the cast throws for any other view.
 */
package app.ui.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val recyclerView: RecyclerView = view as RecyclerView

    companion object {
        const val RECYCLER_TYPE = 0
    }
}
