/*
 * RecyclerView adapter that shows client services as read-only rows and tells the divider
 * decoration to draw a plain divider after every row. Rows come from the public items list, and
 * each item's viewType picks the holder. Only type 1 is handled, and it must carry a
 * ClientServiceModel. The adapter never calls a notify method itself, so code that changes items
 * must notify it.
 */
package app.clientservice

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemClickListener
import app.ui.DisplayFormats.defaultIfEmpty
import app.ui.item.GenericValueItem
import app.ui2.DividerItemDecoration.DecorationProvider
import app.ui2.DividerItemDecoration.DecorationStyle
import app.ui2.DividerItemDecoration.DividerAfterRule
import app.ui2.DividerItemDecoration.DividerProvider
import app.ui2.DividerItemDecoration.ItemSize
import views.ViewInflater.inflate as inflateView
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.ClientServiceModel
import com.evrevex.mobileagent.util.ViewUtils.labeledSpannable
import com.evrevex.mobileagent.util.ViewUtils.labeledText

class ClientServiceAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DecorationProvider,
    DividerProvider,
    DividerAfterRule {

    /**
     * Positions index straight into this list, so every position passed to the adapter must be
     * below its size.
     */
    val items = ArrayList<GenericValueItem<Any?>>()
    /**
     * Ignores both arguments, so taps on rows do nothing.
     */
    val clickListener = ItemClickListener { _, _ -> }

    override fun getItemSize(view: RecyclerView, position: Int): ItemSize? {
        return null
    }

    override fun getDividerType(view: RecyclerView): DecorationStyle {
        return DecorationStyle.DIVIDER
    }

    override fun isDividerAfter(parent: RecyclerView, position: Int): Boolean {
        // Every real position gets a divider after it; only RecyclerView.NO_POSITION (-1) gets
        // none.
        return position != RecyclerView.NO_POSITION
    }

    override fun getItemCount(): Int = items.size

    /**
     * The layout is chosen by whoever builds the items: any viewType other than 1 makes
     * onCreateViewHolder throw.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder.itemViewType) {
            1 -> {
                // A type-1 item holding anything other than a ClientServiceModel throws
                // ClassCastException here.
                val model = items[position].value as ClientServiceModel

                val holder = viewHolder as ClientServiceViewHolder

                val context = viewHolder.itemView.context

                viewHolder.nameText.text = model.name
                // The account is shown with "-" as the fallback text; the name is set unlabelled.
                viewHolder.accountText.text = labeledText(context, R.string.item_client_service_account, defaultIfEmpty(model.account, "-"))

                val serial = defaultIfEmpty(model.serial, "-")
                // Serial, number, fee and both dates use the same pattern: "-" fallback, a
                // string-resource label and the grey colour.
                holder.serialText.text = labeledSpannable(context, context.getString(R.string.serial), serial, R.color.grey)

                val number = defaultIfEmpty(model.number, "-")
                holder.numberText.text = labeledSpannable(context, context.getString(R.string.number), number, R.color.grey)

                val fee = defaultIfEmpty(model.fee, "-")
                holder.feeText.text = labeledSpannable(context, context.getString(R.string.price), fee, R.color.grey)

                val dateStart = defaultIfEmpty(model.dateStart, "-")
                holder.dateStartText.text = labeledSpannable(context, context.getString(R.string.creation_date), dateStart, R.color.grey)

                val dateEnd = defaultIfEmpty(model.dateEnd, "-")
                holder.dateEndText.text = labeledSpannable(context, context.getString(R.string.date_end), dateEnd, R.color.grey)

                // Android's setOnClickListener in the holder's init marks the row clickable, so
                // every bind turns it back off.
                viewHolder.itemView.isClickable = false
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            // Inflating with attach=false leaves attaching to RecyclerView, while passing parent
            // still gives the row its layout params.
            1 -> viewHolder = ClientServiceViewHolder(inflateView(parent, R.layout.item_client_service, parent, false), clickListener)
            else -> throw IllegalStateException("Unknown viewType")
        }
        return viewHolder
    }

    /**
     * Views are looked up once per inflated row, so binding does no findViewById calls.
     */
    class ClientServiceViewHolder(itemView: View, val listener: ItemClickListener?) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val accountText: TextView = itemView.findViewById(R.id.account_text)
        val nameText: TextView = itemView.findViewById(R.id.name_text)
        val serialText: TextView = itemView.findViewById(R.id.serial_text)
        val numberText: TextView = itemView.findViewById(R.id.number_text)
        val feeText: TextView = itemView.findViewById(R.id.fee_text)
        val dateStartText: TextView = itemView.findViewById(R.id.date_start_text)
        val dateEndText: TextView = itemView.findViewById(R.id.date_end_text)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // adapterPosition can be NO_POSITION while the row is being removed; it is forwarded
            // unchanged.
            listener?.onItemClick(adapterPosition, v)
        }

        companion object {
            const val viewType = 0
        }
    }
}
