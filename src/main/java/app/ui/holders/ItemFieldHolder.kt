/*
 * Holds a row whose root view must be an ItemViewField, otherwise the cast throws
 * ClassCastException at construction. The holder also implements ItemViewField.FieldClickListener.
 */
package app.ui.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.ui.widget.ItemViewField

class ItemFieldHolder(
        itemView: View
) : RecyclerView.ViewHolder(itemView), ItemViewField.FieldClickListener {
    /**
     * The holder's view, the field itself.
     */
    var itemField: ItemViewField = itemView as ItemViewField

    companion object {
        const val VIEW_TYPE = 0
    }
}
