/*
 * Renders a flat list of GenericValueItem rows in a RecyclerView and supplies divider sizes to
 * DividerItemDecoration. Each item's viewType picks both the holder built in onCreateViewHolder
 * and how onBindViewHolder reads the item's value: types 1 to 3 are styled text, type 4 is an
 * alert, and types 100 and 101 are fixed layouts with no bound data. Callers fill the public items
 * list directly.
 */
package app.credit

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.item.GenericValueItem
import app.ui2.DividerItemDecoration
import app.ui2.ItemDiffCallback
import app.ui.holders.AlertItemHolder
import app.ui.holders.LayoutHolder
import app.ui.holders.SingleTextHolder
import androidx.core.content.ContextCompat

class CreditControlAdapter(
    context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DividerItemDecoration.DecorationProvider {
    val items = ArrayList<GenericValueItem<Any>>()
    val helper = ItemDiffCallback()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Returns SMALL when the row itself is type 101 or follows a type 101 or type 4 row, and null
     * otherwise. For example, items of types [4, 1] give SMALL at position 1 because the previous
     * type is 4.
     */
    override fun getItemSize(recyclerView: RecyclerView?, position: Int): DividerItemDecoration.ItemSize? {
        if (position == RecyclerView.NO_POSITION) {
            return null
        }

        // -1 stands for no row, so a position past the end, and a missing neighbour at either
        // edge, never matches a real view type.
        val type = if (position < items.size) getItemViewType(position) else -1
        val prevType = if (position != 0) getItemViewType(position - 1) else -1
        val nextType = if (position < items.size - 1) getItemViewType(position + 1) else -1

        return when {
            type == 101 || prevType == 101 || prevType == 4 -> DividerItemDecoration.ItemSize.SMALL
            else -> null
        }
    }

    /**
     * Each view type gets its own holder. An unknown type fails at once with the
     * IllegalStateException thrown by error().
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                SingleTextHolder.create(parent).apply {
                    text.apply {
                        // Here context is the text view's own context, because the constructor
                        // parameter is not kept as a property and so is not in scope in member
                        // functions.
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(2131165638))
                        setTextColor(ContextCompat.getColor(context, 2131100021))
                        // Zeroes the horizontal padding while keeping the view's current top and
                        // bottom padding.
                        setPadding(0, paddingTop, 0, paddingBottom)
                    }
                }
            }

            // Type 2 differs from type 1 by its text dimension and its bold face.
            2 -> {
                SingleTextHolder.create(parent).apply {
                    text.apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(2131165631))
                        setTextColor(ContextCompat.getColor(context, 2131100021))
                        setTypeface(typeface, Typeface.BOLD)
                        setPadding(0, paddingTop, 0, paddingBottom)
                    }
                }
            }

            // Type 3 uses type 1's text dimension, but in bold and all caps.
            3 -> SingleTextHolder.create(parent).apply {
                text.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(2131165638))
                    setTextColor(ContextCompat.getColor(context, 2131100021))
                    setTypeface(typeface, Typeface.BOLD)
                    setAllCaps(true)
                    setPadding(0, paddingTop, 0, paddingBottom)
                }
            }

            4 -> {
                AlertItemHolder.Factory.create(parent, null)
            }

            100 -> {
                LayoutHolder.create(parent, 2131493033)
            }

            101 -> {
                LayoutHolder.create(parent, 2131492934)
            }

            else -> error("Unknown viewType")
        }
    }

    /**
     * Casts the item value to match the holder its type built. Text types take a CharSequence,
     * which may be null, and type 4 takes an AlertModel. A value of any other class throws
     * ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder.itemViewType) {
            1,
            2,
            3 ->  (viewHolder as SingleTextHolder).setText(items[position].value as CharSequence?)
            4 -> (viewHolder as AlertItemHolder).bind(items[position].value as AlertItemHolder.AlertModel)
            // These layout rows are static, so there is nothing to bind.
            100,
            101 -> {
                // NO OP
            }
            else -> error("Unknown viewType")
        }
    }


}
