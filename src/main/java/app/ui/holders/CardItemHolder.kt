/*
 * Holds a row whose root view must be a CardView holding a ViewGroup with id container for
 * content. A tap anywhere on the row goes to the optional ItemClickListener with the row position.
 */
package app.ui.holders

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemClickListener
import com.evrevex.mobileagent.R

class CardItemHolder(
        itemView: View,
        val listener: ItemClickListener?
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    val cardView = itemView as CardView
    val contentContainer: ViewGroup = itemView.findViewById(R.id.container)

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        listener?.onItemClick(adapterPosition, v)
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
