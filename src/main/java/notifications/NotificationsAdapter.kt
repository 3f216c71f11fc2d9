/*
 * Shows notification settings as checkable rows in a RecyclerView and reports each toggle. The
 * fragment fills items and the shared diff callback. The holders call back through holderFactory
 * into onCheckedChanged, which updates the row's checked state and passes the row's first id and
 * the new value to settingChangedListener. The same adapter also tells the divider decoration
 * where dividers go and which rows are small.
 */
package notifications

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.evrevex.mobileagent.R
import app.ui.holders.CheckableItemHolder
import app.ui.holders.CheckableItemHolder.CheckedItem
import app.ui.item.GenericValueItem
import app.ui2.DividerItemDecoration.DecorationProvider
import app.ui2.DividerItemDecoration.DecorationStyle
import app.ui2.DividerItemDecoration.DividerAfterRule
import app.ui2.DividerItemDecoration.DividerProvider
import app.ui2.DividerItemDecoration.ItemSize
import app.ui2.ItemCheckListener
import app.ui2.ItemDiffCallback
import android.widget.CompoundButton

// View type 1 is a checkable setting row.
class NotificationsAdapter(context: Context) : RecyclerView.Adapter<ViewHolder>(), DecorationProvider, DividerAfterRule, DividerProvider {
    var settingChangedListener: OnSettingChangedListener? = null
    /**
     * Filled in place by the fragment; each row's viewType selects its holder, and its ids[0] is
     * the setting type sent to the listener.
     */
    val items = ArrayList<GenericValueItem<Any>>()

    val diffState = ItemDiffCallback()
    val holderFactory = ItemCheckListener { button, isChecked, checkId, itemId -> onCheckedChanged(button, isChecked, checkId, itemId) }

    override fun getDividerType(view: RecyclerView): DecorationStyle {
        return DecorationStyle.DIVIDER
    }

    override fun getItemSize(view: RecyclerView, pos: Int): ItemSize? {
        // For example, with two type-1 rows, position 0 is small as the first row and position 1
        // is small because the row before it is type 1, while other rows get no size.
        val previousType = if (pos != RecyclerView.NO_POSITION && pos != 0) items[pos - 1].viewType else RecyclerView.NO_POSITION
        return if (pos != RecyclerView.NO_POSITION && (pos == 0 || previousType == 1)) {
            ItemSize.SMALL
        } else null
    }

    override fun isDividerAfter(view: RecyclerView, pos: Int): Boolean {
        if (pos == RecyclerView.NO_POSITION) return false
        val itemType = if (pos < items.size) items[pos].viewType else RecyclerView.NO_POSITION
        // A divider follows every type-1 row, and positions past the end report none.
        return itemType == 1
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder: ViewHolder
        when (viewType) {
            1 -> {
                val holder = CheckableItemHolder.createWithMargins(parent, holderFactory)
                // The dimension is in pixels, so the size is set with COMPLEX_UNIT_PX, and titles
                // may wrap over several lines.
                val textSize = parent.resources.getDimension(R.dimen.headline_5)
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                holder.titleView.setSingleLine(false)
                viewHolder = holder
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder.itemViewType) {
            1 -> {
                // Type-1 rows must hold a CheckedItem value, or the cast fails.
                val item = items[position] as GenericValueItem<CheckedItem<Any>>
                val checkedItem = item.value
                (holder as CheckableItemHolder).bind(checkedItem.title, checkedItem.checked)
                holder.setAllEnabled(item.enabled)
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    /** A row's box was toggled: the row keeps the state and the listener hears its id. */
    fun onCheckedChanged(
        compoundButton: CompoundButton?,
        isChecked: Boolean,
        checkId: Int,
        itemId: Long
    ) {
        // checkId is used as the row's position in items, and -1 means no row, so the toggle is
        // ignored.
        if (checkId != -1) {
            val holder = items[checkId]
            (holder.value as CheckedItem<Any>).checked = isChecked
            val i: Int = holder.ids[0]
            val changeNotificationListener = settingChangedListener
            if (changeNotificationListener != null) {
                changeNotificationListener.onSettingChanged(i, isChecked)
            }
        }
    }

    interface OnSettingChangedListener {
        fun onSettingChanged(type: Int, value: Boolean)
    }
}
