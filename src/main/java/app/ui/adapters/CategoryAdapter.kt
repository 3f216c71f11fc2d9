/*
 * Shows category rows in a RecyclerView and draws each row's nesting depth as left padding. The
 * owner fills the public `items` list. View type 1 is the only type handled, so creating and
 * binding both go through DropDownTitleCardViewHolder, and any other type throws
 * IllegalStateException. One click listener and one check listener are built with this adapter and
 * shared by every holder it creates. `categoryListener` starts as null and is left for the owner
 * to set.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemDiffCallback
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.ui.adapter.holder.DropDownTitleCardViewHolder
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.ui.feature.equipment.search.CategoryCheckListener
import com.evrevex.mobileagent.ui.feature.equipment.search.CategoryClickListener
import com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentCategoriesFragment
import com.evrevex.mobileagent.util.HighlightFormatter
import com.evrevex.mobileagent.util.ViewUtils

class CategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    val context: FragmentActivity
    /**
     * Each entry's viewType chooses the holder. For type 1, its value must be a
     * DropDownTitleCardViewHolder.Model, or binding fails on the cast.
     */
    @JvmField val items: ArrayList<GenericValueItem<*>> = ArrayList()
    val textHighlighter: HighlightFormatter
    @JvmField var categoryListener: CategoryListener? = null
    /**
     * Built once with this adapter and passed to every created holder, so all rows report to the
     * same listener instances.
     */
    val clickListener: CategoryClickListener = CategoryClickListener(this)
    val toggleListener: CategoryCheckListener = CategoryCheckListener(this)

    constructor(context: FragmentActivity) : super() {
        this.context = context
        this.textHighlighter = HighlightFormatter(context)
        ItemDiffCallback()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * getItemViewType and onBindViewHolder both index `items` by position, so the list must match
     * what the RecyclerView was last notified of.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131493087, parent, false)
                DropDownTitleCardViewHolder(view, clickListener, toggleListener)
            }

            else -> {
                throw IllegalStateException("Unknown viewType")
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder.getItemViewType()) {
            1 -> {
                val holder = viewHolder as DropDownTitleCardViewHolder
                val item = items[position]
                val model =
                    item.value as DropDownTitleCardViewHolder.Model

                // The title goes through textHighlighter before it is shown, so any highlighting
                // the highlighter applies appears in the row.
                holder.titleView.setText(textHighlighter.invoke(model.title))
                holder.depthView.setEnabled(model.selectable)
                holder.itemView.setClickable(model.selectable)
                ViewUtils.setVisible(holder.selectButton, model.expandable)
                // The expanded state comes from the item's `selected` flag, not from the model.
                // The arrow is turned 180 degrees when expanded and 0 degrees otherwise.
                holder.expanded = item.selected
                holder.expandButton.setRotation(
                    if (holder.expanded) 180f else 0f
                )
                // Only the left padding changes: it is item_depth_padding_amount times
                // model.depth. Depth 0 gives no indent and depth 2 gives twice the unit. The other
                // three sides keep their current values.
                holder.itemView.setPadding(
                    context.getResources()
                        .getDimensionPixelSize(R.dimen.item_depth_padding_amount) * model.depth,
                    holder.itemView.paddingTop,
                    holder.itemView.paddingRight,
                    holder.itemView.paddingBottom
                )
            }

            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /** Hears a picked category; `outer` is the picker screen the rows' listeners act on. */
    abstract class CategoryListener(@JvmField val outer: EquipmentCategoriesFragment) {
        /**
         * Receives the category of the picked row, which may be null.
         */
        abstract fun onCategoryClick(category: java.io.Serializable?)
    }
}
