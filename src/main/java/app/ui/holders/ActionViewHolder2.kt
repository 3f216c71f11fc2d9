package app.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ActionItem
import app.ui2.ItemClickListener
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.util.ViewUtils

/**
 * A card row for an ActionItem: its icon, title (text or resource) and subtitle. A tap on the card
 * goes to the click listener with the holder's position; the action view at the card's end is
 * left to the adapter.
 */
class ActionViewHolder2(view: View, val clickListener: ItemClickListener?) : RecyclerView.ViewHolder(view) {
    val iconView: ImageView = view.findViewById(android.R.id.icon)
    val titleView: TextView = view.findViewById(android.R.id.text1)
    val subtitleView: TextView = view.findViewById(android.R.id.text2)
    val actionView: View? = view.findViewById(R.id.action_view)

    init {
        view.setOnClickListener {
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) clickListener?.onItemClick(position, it)
        }
    }

    fun bind(item: ActionItem) {
        if (item.title != null) titleView.text = item.title else if (item.titleRes != 0) titleView.setText(item.titleRes)
        subtitleView.text = item.subtitle
        ViewUtils.setVisible(subtitleView, item.subtitle != null)
        if (item.icon != null) iconView.setImageDrawable(item.icon) else iconView.setImageResource(item.iconRes)
    }

    object CardViewHolderFactory {
        fun create(parent: ViewGroup, clickListener: ItemClickListener?): ActionViewHolder2 =
            ActionViewHolder2(LayoutInflater.from(parent.context).inflate(R.layout.item_action_card, parent, false), clickListener)
    }
}
