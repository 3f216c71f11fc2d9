package app.ui.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.ui.widget.ItemViewField

class ItemFieldHolder(
        itemView: View
) : RecyclerView.ViewHolder(itemView), ItemViewField.FieldClickListener {
    /**
     * Must be assigned before its first read, or it throws UninitializedPropertyAccessException.
     */
    lateinit var itemField: ItemViewField

    companion object {
        const val VIEW_TYPE = 0
    }
}
