/*
 * Shows a list that mixes two kinds of row. View type 1 is an organisation row whose value is a
 * TwoLineViewHolder.Model carrying a TakeAwayOrg, and view type 2 is a text title row. Clicks on
 * type 1 rows pass through clickHandler to onItemClick, which unwraps the model and hands the
 * organisation to listener. The adapter also serves as the rule source for DividerItemDecoration:
 * a divider goes after each organisation row, and title rows below the top get a small item size.
 * The owner fills items directly and uses diffCallback to dispatch changes.
 */
package app.takeaway

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.holders.TextIconHolder
import app.ui.holders.TwoLineViewHolder
import app.ui.item.GenericValueItem
import app.ui2.DividerItemDecoration
import app.ui2.ItemClickListener
import app.ui2.ItemDiffCallback
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.TakeAwayOrg

class TakeAwayOrgAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DividerItemDecoration.DividerAfterRule, DividerItemDecoration.DividerProvider, DividerItemDecoration.DecorationProvider {

    /**
     * Rows in display order; the owner edits this list in place, so each change must be followed
     * by a notify or diff dispatch before RecyclerView reads it again.
     */
    val items: ArrayList<GenericValueItem<Any>> = ArrayList()
    val diffCallback = ItemDiffCallback()
    // Passes a clicked organisation row on to the listener.
    private val clickHandler = ItemClickListener { position, _ -> onItemClick(position) }

    var listener: OrgSelectListener? = null

    /**
     * Does nothing without a listener or for NO_POSITION. Otherwise the casts are unchecked, so a
     * click on a row whose value is not a model carrying a TakeAwayOrg throws ClassCastException.
     */
    fun onItemClick(position: Int) {
        if (listener != null && position != RecyclerView.NO_POSITION) {
            val value = (items[position] as GenericValueItem).value
            val model = value as TwoLineViewHolder.Model<*>
            val listener = listener!!
            val org = model.data as TakeAwayOrg
            listener.onOrgSelected(org)
            return
        }
        return
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    /**
     * Only view types 1 and 2 are known; any other type in items throws IllegalStateException here
     * and again in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        1 -> TwoLineViewHolder.TwoLineFactory.create(parent, clickHandler)
        2 -> TextIconHolder.create(parent, R.layout.i_text_icon, true)
        else -> throw IllegalStateException("Unknown viewType")
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder.itemViewType) {
            1 -> (viewHolder as TwoLineViewHolder).bind(items[position].value as TwoLineViewHolder.Model<*>)
            2 -> (viewHolder as TextIconHolder).setTitle(items[position].value as CharSequence)
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    // Title rows (type 2) after the first position get a small decoration.
    override fun getItemSize(parent: RecyclerView, itemPosition: Int): DividerItemDecoration.ItemSize? = if (itemPosition != RecyclerView.NO_POSITION && itemPosition != 0 && (if (itemPosition < items.size) items[itemPosition].viewType else -1) == 2) DividerItemDecoration.ItemSize.SMALL else null

    override fun getDividerType(parent: RecyclerView): DividerItemDecoration.DecorationStyle = DividerItemDecoration.DecorationStyle.DIVIDER

    /**
     * A divider follows each organisation row and never a title row. For example, items [title,
     * org, org] get dividers after positions 1 and 2 only.
     */
    override fun isDividerAfter(parent: RecyclerView, itemPosition: Int): Boolean = itemPosition != RecyclerView.NO_POSITION && items[itemPosition].viewType == 1

    interface OrgSelectListener {
        fun onOrgSelected(org: TakeAwayOrg)
    }
}
