/*
 * Feeds a RecyclerView from a flat list of GenericValueItem rows. Each item's viewType picks both
 * the holder built in onCreateViewHolder and how onBindViewHolder casts the item's value. Holders
 * of types 1, 2 and 3 share one click handler, which turns a clicked position into that row's
 * first id and hands it to itemClickListener. The adapter also serves as the divider provider for
 * DividerItemDecoration. The list contents are filled from outside through items.
 */
package com.evrevex.mobileagent.ui.feature.delivery.application.period

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.item.GenericValueItem
import app.ui2.DividerItemDecoration
import app.ui2.ItemClickListener
import app.ui2.ItemDiffCallback
import com.evrevex.mobileagent.R
import app.ui.holders.ButtonHolder as ButtonViewHolder
import app.ui.holders.ItemHolder as ItemViewHolder
import app.ui.holders.LayoutHolder
import app.ui.holders.SingleTextHolder
import app.ui.holders.TextIconHolder
import app.ui.holders.TwoLineViewHolder

class PeriodAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), DividerItemDecoration.DecorationProvider {
    /**
     * Mutable and read directly by every callback. A value must have the type its viewType
     * expects, or binding throws ClassCastException: CharSequence for types 0 and 5, holder models
     * for types 1, 2 and 3.
     */
    val items = ArrayList<GenericValueItem<*>>()
    /** Tells the rows that changed between two models (the fragment sets both lists). */
    val diffCallback = ItemDiffCallback()

    // Forwards clicks from the holders to the item click listener, with the clicked row's id
    private val selectionHandler = app.ui2.ItemClickListener { position, _ ->
        if (position >= 0) itemClickListener?.onItemClick(items[position].ids.firstOrNull() ?: return@ItemClickListener)
    }
    /**
     * Called only for rows at a non-negative position that have at least one id. Clicks on rows
     * with an empty ids list are dropped.
     */
    var itemClickListener: ItemClickListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val viewType = items[position].viewType
        return viewType
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder.itemViewType) {
            0 -> (viewHolder as TextIconHolder).setTitle(items[position].value as CharSequence?)

            1 -> {
                val model1 = items[position].value as ItemViewHolder.Model<*>
                (viewHolder as ItemViewHolder).bind(model1)
            }

            2 -> {
                val model = items[position].value
                (viewHolder as TwoLineViewHolder).bind(model as TwoLineViewHolder.Model<*>)
            }

            3 -> {
                val holder1 = (viewHolder as ButtonViewHolder)

                val model2 = items[position].value as ButtonViewHolder.ButtonModel
                holder1.bind(model2)
            }

            5 -> (viewHolder as SingleTextHolder).setText(items[position].value as CharSequence?)

            // These holders show fixed layouts, so there is nothing to bind. Any type not listed
            // here throws.
            4, 100, 101 -> return
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    /**
     * Only types 1, 2 and 3 receive selectionHandler, so clicks on the other row types never reach
     * itemClickListener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> return TextIconHolder.create(
                parent, R.layout.item_simple_text_hightlighted, true
            )

            1 -> return ItemViewHolder.Factory.createWithMargins(
                parent, selectionHandler
            )

            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131493127, parent, false)
                return TwoLineViewHolder(view, selectionHandler)
            }

            3 -> return ButtonViewHolder.create(
                parent, 2131493072,
                selectionHandler
            )

            4 -> return LayoutHolder.create(parent, 2131493034)

            5 -> {
                val holder = SingleTextHolder.create(parent)
                // Pads left and right by the horizontal activity margin, and top and bottom by the
                // small indent.
                holder.text.setPadding(
                    context.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), context.resources.getDimensionPixelSize(
                        R.dimen.indent_small
                    ),
                    context.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), context.resources.getDimensionPixelSize(
                        R.dimen.indent_small
                    )
                )
                return holder
            }

            100 -> return LayoutHolder.create(
                parent,
                R.layout.item_document_group_title
            )

            101 -> return LayoutHolder.create(parent, R.layout.item_empty)
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    // This list uses no custom divider sizes
    override fun getItemSize(parent: RecyclerView, position: Int): DividerItemDecoration.ItemSize? {
        return null
    }

    /**
     * Inside this class, this nested interface shadows the imported app.ui2.ItemClickListener.
     * That is why selectionHandler names the imported one by its full name.
     */
    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
}
