/*
 * Shows delivery options in a RecyclerView as typed items: courier cards, text-with-icon headers,
 * flat buttons and plain messages, with types 1 to 4 taken from each item's viewType. Callers fill
 * items, and holder creation and binding both switch on the same type codes, casting each item's
 * value to the model that type expects. Clicks from button holders go through clickListener to
 * onItemClick, which hands the item's DeliveryMethod payload to listener. As a decoration and
 * round-mode provider, it also rounds headers at the top and buttons at the bottom, and sizes
 * headers that are not in the first row.
 */
package app.courier

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.holders.ButtonHolder
import app.ui.holders.TextHolder
import app.ui.holders.TextIconHolder
import app.ui.item.GenericValueItem
import app.ui.item.MessageItem
import app.ui2.DividerItemDecoration.DecorationProvider
import app.ui2.DividerItemDecoration.ItemSize
import app.ui2.ItemDiffCallback
import app.rounding.RoundedItemDecoration.RoundModeProvider
import app.rounding.RoundMode
import app.ui2.ItemClickListener
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.DeliveryMethod
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.ViewUtils

class DeliveryMethodAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DecorationProvider, RoundModeProvider {

    /**
     * Filled by callers, and each item's viewType must match the model held in its value, or
     * binding fails on the cast.
     */
    val items: MutableList<GenericValueItem<Any>>
    val diffCallback = ItemDiffCallback()
    private val clickListener: ItemClickListener

    var listener: OnMethodSelectedListener? = null

    /**
     * Does nothing when there is no listener or the position is NO_POSITION. Otherwise the item's
     * payload must be a DeliveryMethod, or the cast throws ClassCastException.
     */
    fun onItemClick(position: Int) {
        if (listener != null && position != RecyclerView.NO_POSITION) {
            val method = (items[position] as GenericValueItem<*>).payload as DeliveryMethod
            listener!!.onSelected(method)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * An unknown type throws IllegalStateException, so every item's viewType must be 1, 2, 3 or 4.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            1 -> CourierViewHolder.create(parent)
            2 -> TextIconHolder.create(parent, R.layout.i_text_icon, false)
            3 -> ButtonHolder.create(parent, R.layout.item_button_flat, clickListener)
            4 -> TextHolder.create(parent)
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    /**
     * Switches on the holder's type, which RecyclerView set from getItemViewType, then casts
     * items[i].value: type 1 to CourierServiceDeviceModel, 2 to CharSequence, 3 to ButtonModel and
     * 4 to MessageItem.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when(holder.getItemViewType()) {
            1 -> {

                    val courierViewHolder = holder as CourierViewHolder
                    val model = items[i].value as CourierServiceDeviceModel

                courierViewHolder.bind(model)
            }
            2 -> {

                    val iconHolder = holder as TextIconHolder
                    val title = items[i].value as CharSequence

                iconHolder.setTitle(title)
            }
            3 -> {

                    val flatHolder = holder as ButtonHolder
                    val model = items[i].value as ButtonHolder.ButtonModel

                flatHolder.bind(model)
            }
            4 -> {

                val textHolder = holder as TextHolder
                val messageItem = items[i].value as MessageItem

                textHolder.bindTextAndColor(R.color.text_black, messageItem.message)
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    /**
     * For example, items typed [1, 2, 3] give NONE, TOP and BOTTOM. A position past the end leaves
     * viewType at -1 and gives NONE.
     */
    override fun getRoundMode(parent: RecyclerView, position: Int): RoundMode {

        if (position == RecyclerView.NO_POSITION) return RoundMode.NONE

        var viewType = -1
        if (position < items.size) {
            viewType = items[position].viewType
        }

        return when(viewType) {
            2 -> RoundMode.TOP
            3 -> RoundMode.BOTTOM
            else -> RoundMode.NONE
        }
    }

    override fun getItemSize(parent: RecyclerView, position: Int): ItemSize? {
        var viewType = -1
        // Position 0 never gets a size, so a header in the first row gets null. A type-2 item at
        // position 1 or later gets MEDIUM, and every other case returns null.
        if (position != RecyclerView.NO_POSITION && position != 0) {
            if (position < items.size) {
                viewType = items[position].viewType
            }
            when (viewType) {
                2 -> return ItemSize.MEDIUM

            }
        }
        return null
    }

    /**
     * Looks up the card's views once per holder, so bind only sets text and visibility.
     */
    class CourierViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val titleView: TextView
        val subtitleView: TextView
        val pickupContainer: ViewGroup
        val pickupTitleView: TextView
        val pickupCostView: TextView
        val courierContainer: ViewGroup
        val courierTitleView: TextView
        val courierCostView: TextView
        val postamatContainer: ViewGroup
        val postamatTitleView: TextView
        val postamatCostView: TextView

        init {

            this.titleView = view.findViewById(R.id.courier_card_title)
            this.subtitleView = view.findViewById(R.id.courier_card_subtitle)
            this.pickupContainer = view.findViewById(R.id.courier_container_pickup)
            this.pickupTitleView = view.findViewById(R.id.courier_pickup_title)
            this.pickupCostView = view.findViewById(R.id.courier_pickup_cost)
            this.courierContainer = view.findViewById(R.id.courier_container_courier)
            this.courierTitleView = view.findViewById(R.id.courier_courier_title)
            this.courierCostView = view.findViewById(R.id.courier_courier_cost)
            this.postamatContainer = view.findViewById(R.id.courier_container_postamat)
            this.postamatTitleView = view.findViewById(R.id.courier_postamat_title)
            this.postamatCostView = view.findViewById(R.id.courier_postamat_cost)
        }

        /**
         * Each option's container is shown only when its title passes JsonStringUtils.isNotEmpty.
         * The cost is not checked, so a cost without a title stays hidden.
         */
        fun bind(model: CourierServiceDeviceModel) {
            val context = itemView.context

            titleView.text = model.title
            subtitleView.text = model.subtitle

            val pickupTitle = model.pickupTitle
            pickupTitleView.text = pickupTitle
            pickupCostView.text = ViewUtils.labeledText(context, R.string.price, model.pickupCost)
            ViewUtils.setVisible(pickupContainer, JsonStringUtils.isNotEmpty(pickupTitle))

            val courierTitle = model.courierTitle
            courierTitleView.text = courierTitle
            // Unlike the pickup cost, the courier and postamat costs are built with
            // labeledSpannable and the remains_text color.
            courierCostView.text = ViewUtils.labeledSpannable(context, context.getString(R.string.price), model.courierCost, R.color.remains_text)
            ViewUtils.setVisible(courierContainer, JsonStringUtils.isNotEmpty(courierTitle))

            val postamatTitle = model.postamatTitle
            postamatTitleView.text = postamatTitle
            postamatCostView.text = ViewUtils.labeledSpannable(context, context.getString(R.string.price), model.postamatCost, R.color.remains_text)
            ViewUtils.setVisible(postamatContainer, JsonStringUtils.isNotEmpty(postamatTitle))
        }

        companion object {

            fun create(parent: ViewGroup): CourierViewHolder {
                // Inflated with attachToRoot set to false, because RecyclerView attaches holder
                // views itself.
                val view = LayoutInflater.from(parent.context).inflate(2131493083, parent, false)
                return CourierViewHolder(view!!)
            }
        }
    }

    interface OnMethodSelectedListener {

        fun onSelected(deliveryMethod: DeliveryMethod)
    }

    init {
        this.items = ArrayList<GenericValueItem<Any>>()
        // The lambda ignores its second argument and forwards only the adapter position.
        clickListener = ItemClickListener { position, _ -> onItemClick(position) }
    }
}
