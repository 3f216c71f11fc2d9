package app.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.R

/**
 * A list's action row: an icon and a title; a tap hands the row's adapter position to the
 * listener while the row is enabled.
 */
class ActionViewHolder(view: View, private val listener: (Int) -> Unit) : RecyclerView.ViewHolder(view) {

    val icon: ImageView = view.findViewById(R.id.icon)
    private val title: TextView = view.findViewById(R.id.title)

    /** The row's title view, for lists that style it. */
    val textView: TextView get() = title

    /** The row's own button (`action`), in layouts that have one. */
    val clickView: View get() = itemView.findViewById(R.id.action)

    init {
        view.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) listener(adapterPosition) }
    }

    /** An ActionItem's icon and title (text or resource). */
    fun bind(item: app.ui2.ActionItem) {
        if (item.icon != null) icon.setImageDrawable(item.icon) else icon.setImageResource(item.iconRes)
        if (item.title != null) title.text = item.title else title.setText(item.titleRes)
    }

    fun bind(iconRes: Int, text: CharSequence) {
        icon.setImageResource(iconRes)
        title.text = text
    }

    /** The row's look; the holder's layout is the default one, the only one the lists ask for. */
    fun setStyle(style: ActionStyle) {
    }

    enum class ActionStyle { DEFAULT, HIGHLIGHTED }

    fun setEnabled(enabled: Boolean) {
        itemView.isEnabled = enabled
        title.isEnabled = enabled
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, listener: (Int) -> Unit) = ActionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.holder_action, parent, false), listener)

        /** The same row in another layout (with the `icon` and `title` views). */
        @JvmStatic
        fun create(parent: ViewGroup, layoutRes: Int, listener: (Int) -> Unit) = ActionViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutRes, parent, false), listener)

        /** For lists whose click listener takes the position and the row's view. */
        @JvmStatic
        fun create(parent: ViewGroup, listener: app.ui2.ItemClickListener): ActionViewHolder {
            lateinit var holder: ActionViewHolder
            holder = create(parent) { position -> listener.onItemClick(position, holder.itemView) }
            return holder
        }
    }
}
