/*
 * Shows a RecyclerView list of typed rows. Each TypedItem's viewType picks both the holder that
 * onCreateViewHolder builds and the cast that onBindViewHolder applies to the item's value.
 * Callers fill the public items list and diffCallback, and the adapter never changes either one.
 * Main clicks on type 1 rows go to itemListener, and their secondary clicks go to clickHandler
 * along with the holder. For the divider decoration it gives no item size, the DIVIDER style and
 * no divider after any position.
 */
package app.accounts.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.holders.AlertItemHolder as AlertViewHolder
import app.ui.holders.ButtonHolder as ButtonViewHolder
import app.ui.holders.CheckableItemHolder as CheckableViewHolder
import app.ui.holders.ItemHolder as ItemViewHolder
import app.ui.holders.LayoutHolder
import app.ui.holders.TextHolder
import app.ui.holders.TextIconHolder
import com.evrevex.mobileagent.ui.adapter.item.TypedItem
import app.ui.item.MessageItem
import app.ui2.ItemCheckListener
import app.ui2.DividerItemDecoration
import app.ui2.ItemDiffCallback
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.ui.feature.services.connectionaddress.ActionItemClickListener
import com.evrevex.mobileagent.ui.feature.services.connectionaddress.SellerResetClickListener
import com.evrevex.mobileagent.ui.feature.services.connectionaddress.ConnectionAddressFragment

class ConnectionAddressAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        DividerItemDecoration.DividerAfterRule, DividerItemDecoration.DividerProvider, DividerItemDecoration.DecorationProvider {

    /**
     * getItemCount, getItemViewType and onBindViewHolder all read this list. An item's value must
     * match what its viewType expects, such as a CharSequence for type 2 or 5 and a MessageItem
     * for type 9, or the cast in onBindViewHolder throws ClassCastException.
     */
    @JvmField val items: ArrayList<TypedItem<Any>> = arrayListOf()

    @JvmField val diffCallback: ItemDiffCallback = ItemDiffCallback()

    private val itemListener = ActionItemClickListener(this)

    private val actionBinder: ItemCheckListener? = null // its handler (CheckableChangeHandler 12) is in no file; the presenter makes no checkbox rows

    private val clickHandler = SellerResetClickListener(this)

    @JvmField var listener: ConnectionAddressFragment.Marker? = null

    /**
     * Null means no size is given for any position.
     */
    override fun getItemSize(rv: RecyclerView, pos: Int): DividerItemDecoration.ItemSize? = null

    override fun getDividerType(rv: RecyclerView) = DividerItemDecoration.DecorationStyle.DIVIDER

    /**
     * Returns false for every position, so no divider is drawn after any row.
     */
    override fun isDividerAfter(vh: RecyclerView, position: Int) = false

    override fun getItemCount() = items.size

    /**
     * This value comes back as viewType in onCreateViewHolder and as itemViewType in
     * onBindViewHolder. It must be between 1 and 9, or both methods throw IllegalStateException.
     */
    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder.itemViewType) {
            1 -> {
                val item = items[position]
                val model = item.value as ItemViewHolder.Model<Any>
                (viewHolder as ItemViewHolder).bind(model)
                // Only the first id is read, so a type 1 item needs at least one id, and an empty
                // ids list throws.
                val viewId = item.ids[0]
                val widget = viewHolder.itemWidget
                // Items with ids 1 and 2 show no text
                if (viewId == 1 || viewId == 2) {
                    widget.setTextVisible(View.GONE)
                } else {
                    widget.setTextVisible(View.VISIBLE)
                }
            }
            2 -> {
                (viewHolder as TextIconHolder).setTitle((items[position].value as CharSequence))
            }
            // Types 3 and 7 are fixed layouts, a progress row and a card header, with no data per
            // item.
            3, 7 -> {
                // Nothing to bind
            }
            4 -> {
                val holder1 = viewHolder as ButtonViewHolder
                holder1.bind((items[position].value as ButtonViewHolder.ButtonModel))
            }
            5 -> {
                (viewHolder as TextHolder).setTitle((items[position].value as CharSequence))
            }
            6 -> {
                val holder1 = viewHolder as CheckableViewHolder
                val item = items[position].value as CheckableViewHolder.CheckedItem<*>
                val checked = item.checked
                holder1.bind(item.title, checked)
                // The enabled state comes from the TypedItem itself, not from the CheckedItem
                // value.
                holder1.setAllEnabled(items[position].enabled)
            }
            8 -> {
                val holder1 = viewHolder as AlertViewHolder
                holder1.bind(items[position].value as AlertViewHolder.AlertModel)
            }
            9 -> {
                val message = items[position].value as MessageItem
                (viewHolder as TextHolder).bindTextAndColor(R.color.red, message.message)
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val handler = itemListener
        when (viewType) {
            1 -> {
                // The holder gets itemListener for its main click, and the secondary listener
                // below passes the holder along with the clicked view to clickHandler.
                val holder = ItemViewHolder.Factory.create(parent, handler)
                holder.itemWidget.setSecondaryOnClickListener(
                        View.OnClickListener { clickHandler.onSecondaryClick(holder, it) }
                )
                return holder
            }

            2 -> {
                return TextIconHolder.create(parent, R.layout.list_item_value_text, false)
            }
            3 -> {
                return LayoutHolder.create(parent, R.layout.list_item_progress)
            }
            4 -> {
                return ButtonViewHolder.create(parent, R.layout.list_item_load_contact, handler)
            }
            5 -> {
                return TextHolder.create(parent)
            }
            6 -> {
                val holder = CheckableViewHolder.create(R.layout.list_item_value_checkbox, parent, actionBinder)
                // Only checkbox rows get the blue stroke background. It is set once at creation,
                // so it stays through every rebind.
                holder.itemView.background = context.getDrawable(R.drawable.background_blue_stroke_rect)
                return holder
            }
            7 -> {
                return LayoutHolder.create(parent, R.layout.list_item_card_header)
            }
            8 -> {
                // Alert rows are created with no click handler.
                return AlertViewHolder.Factory.create(parent, null)
            }
            9 -> {
                return TextHolder.create(parent)
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

}
