/*
 * Renders a mixed list of order rows and text rows from GenericValueItem entries, where viewType
 * selects the holder. The fragment fills items directly and calls notifyDataSetChanged. The
 * adapter also answers the divider decoration, placing dividers after order rows only. Order text
 * passes through highlighter so search matches are marked. A tap on a row goes from the holder to
 * onItemClick and then to the listener.
 */
package equipment.orders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.holders.TextIconHolder
import app.ui.item.GenericValueItem
import app.ui2.DividerItemDecoration
import app.ui2.ItemDiffCallback
import views.ViewInflater.inflate as inflateView
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.net.entity.device.DeviceOrder
import com.evrevex.mobileagent.util.HighlightFormatter
import com.evrevex.mobileagent.util.JsonStringUtils as StringUtils
import com.evrevex.mobileagent.util.ViewUtils

// View types: 1 is an order row, 2 is a text row
class OrdersAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        DividerItemDecoration.DividerAfterRule, DividerItemDecoration.DividerProvider {

    /**
     * Its query is set by the fragment's showOrders before each refresh. It is invoked as a
     * function on every string bound in an order row.
     */
    val highlighter = HighlightFormatter(context)
    /**
     * The adapter itself, handed to each order holder so that taps come back to onItemClick.
     */
    private val clickHandler = this

    /**
     * Public and mutable. The owner must call notifyDataSetChanged after changing it.
     */
    val items = mutableListOf<GenericValueItem<*>>()
    var listener: OrderClickListener? = null

    init {
        ItemDiffCallback()
    }

    override fun getDividerType(recyclerView: RecyclerView): DividerItemDecoration.DecorationStyle {
        return DividerItemDecoration.DecorationStyle.DIVIDER
    }

    override fun isDividerAfter(recyclerView: RecyclerView?, itemPosition: Int): Boolean {
        // RecyclerView.NO_POSITION gets no divider and is never used to index items.
        if (itemPosition == RecyclerView.NO_POSITION) {
            return false
        }

        // Text rows (viewType 2) get no divider after them.
        return items[itemPosition].viewType == 1
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        when (h.itemViewType) {
            1 -> {
                h as OrderViewHolder

                val item = items[position].value as DeviceOrder
                val modelName = highlighter(item.modelName)
                h.titleView.text = modelName

                // An operationId of 42 becomes the fixed label followed by 42. A null id passes
                // null to the highlighter.
                val orderId = highlighter(if (item.operationId != null) "Заявка №${item.operationId}" else null)
                val orderIdView = h.operationIdView
                orderIdView.text = orderId

                val typeName = highlighter(item.operationTypeName?.trim())
                val orderTypeView = h.operationTypeView
                orderTypeView.text = typeName

                // Each optional line is laid out only when StringUtils reports text in it, so an
                // order with no id or with a blank type name collapses that line.
                ViewUtils.setVisibleWithLayout(orderIdView, StringUtils.isNotEmpty(orderIdView.text))
                ViewUtils.setVisibleWithLayout(orderTypeView, StringUtils.isNotEmpty(orderTypeView.text))
            }
            2 -> {
                h as TextIconHolder

                val title = items[position].value as CharSequence
                h.setTitle(title)
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                // Unknown view types throw an exception here and in onBindViewHolder.
                OrderViewHolder(inflateView(parent, R.layout.i_order, parent, false)!!, clickHandler)
            }
            2 -> {
                TextIconHolder.create(parent, R.layout.i_text_icon, false)
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    /** A tap on an order row hands its order to the listener. (DispatchingListener case 8) */
    fun onItemClick(position: Int, view: View?) {
        // -1 is the no-position value a holder reports while its row is being removed or laid out,
        // so such taps are dropped. Only order holders call this, which makes the DeviceOrder cast
        // hold.
        if (listener != null && position != -1) {
            val order = items[position].value as DeviceOrder
            val listener = listener!!
            listener.onOrderClick(order)
        }
    }

    interface OrderClickListener {
        fun onOrderClick(deviceOrder: DeviceOrder)
    }

    /**
     * Holds the three text views of an order row and makes the whole row clickable.
     */
    internal class OrderViewHolder(itemView: View, private val clickHandler: OrdersAdapter?) : RecyclerView.ViewHolder(itemView),
            View.OnClickListener {

        val titleView = itemView.findViewById(android.R.id.title) as TextView
        val operationIdView = itemView.findViewById(android.R.id.text1) as TextView
        val operationTypeView = itemView.findViewById(android.R.id.text2) as TextView

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Passes the current adapter position, so the order is looked up at tap time.
            clickHandler?.onItemClick(adapterPosition, v)
        }
    }
}
