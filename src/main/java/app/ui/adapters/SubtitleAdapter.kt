/*
 * Lists three-line rows in a RecyclerView: a title, an optional subtitle and an optional
 * highlighted value. Only view type 1 is handled. Creating its holder also sets the value line's
 * color once, and binding fills the three texts and then hides any empty line. One
 * SerialClickListener, built with this adapter, is handed to every holder.
 */
package app.ui.adapters

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemDiffCallback
import com.evrevex.mobileagent.R
import app.ui.holders.ThreeLineHolder
import app.ui.item.GenericValueItem
import app.ui.item.ItemSubtitle
import com.evrevex.mobileagent.ui.feature.equipment.search.SerialClickListener
import com.evrevex.mobileagent.util.HighlightFormatter
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.ViewUtils

class SubtitleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    val context: FragmentActivity
    @JvmField val items: ArrayList<GenericValueItem<*>> = ArrayList()
    val textHighlighter: HighlightFormatter
    val clickListener: SerialClickListener = SerialClickListener(this)
    var itemListener: Any? = null

    constructor(context: FragmentActivity) : super() {
        this.context = context
        this.textHighlighter = HighlightFormatter(context)
        ItemDiffCallback()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                // The holder is built through ThreeLineHolder.Factory and receives the shared
                // click listener.
                val holder: ThreeLineHolder = ThreeLineHolder.Factory.create(
                    parent,
                    clickListener
                )
                // The color is set when the holder is created rather than on each bind, so
                // recycled holders keep it.
                holder.valueView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorPrimary
                    )
                )
                holder
            }

            else -> {
                throw IllegalStateException("Unknown viewType")
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder.getItemViewType()) {
            1 -> {
                val holder = viewHolder as ThreeLineHolder
                val item = items[position].value as ItemSubtitle

                holder.titleView.setText(item.title)
                holder.subtitleView.setText(item.subtitle)
                // Only the third line goes through the highlighter; the title and subtitle are
                // shown as given.
                holder.valueView.setText(textHighlighter.invoke(item.subtitle2))
                // Visibility is judged from the text each view now holds, so these calls must come
                // after the setText calls above. An empty subtitle or value has its line hidden
                // through ViewUtils.setVisibleWithLayout.
                ViewUtils.setVisibleWithLayout(
                    holder.subtitleView,
                    JsonStringUtils.isNotEmpty(holder.subtitleView.text)
                )
                ViewUtils.setVisibleWithLayout(
                    holder.valueView,
                    JsonStringUtils.isNotEmpty(holder.valueView.text)
                )
            }

            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
