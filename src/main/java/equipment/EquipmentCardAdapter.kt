/*
 * RecyclerView adapter for equipment cards grouped under separator titles, all held in the flat
 * items list as EQUIPMENT or SEPARATOR rows. A tap on a card row goes from the view holder's
 * onClick to clickHandler and then to onItemClick. onItemClick reads the EquipmentCard at that
 * position and passes its serial number and type name to listener. The adapter also tells the
 * section divider decoration to draw a plain divider after each equipment row but not after
 * separators.
 */
package equipment

import app.ui.holders.TextIconHolder
import app.ui.item.GenericValueItem
import app.ui2.DividerItemDecoration as SectionDividerDecoration
import app.ui2.ItemClickListener
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.equipment.EquipmentCard
import com.evrevex.mobileagent.util.ViewUtils
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class EquipmentCardAdapter(context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        SectionDividerDecoration.DividerAfterRule,
        SectionDividerDecoration.DividerProvider,
        SectionDividerDecoration.DecorationProvider {

    /**
     * The caller fills this list. Each entry pairs EQUIPMENT with an EquipmentCard value or
     * SEPARATOR with a CharSequence value; otherwise the casts in binding and clicks throw.
     */
    val items: MutableList<GenericValueItem<*>> = ArrayList()
    var listener: Listener? = null
    val clickHandler: ItemClickListener

    init {
        // Receives the clicks of the equipment view holders
        clickHandler = ItemClickListener { position, _ -> onItemClick(position) }
    }

    /** Told which card (its serial number and type name) was tapped. */
    interface Listener {
        fun onCardClick(serialNumber: String, title: String?)
    }

    fun onItemClick(position: Int) {
                val adapter = this
                // -1 is RecyclerView's NO_POSITION, which adapterPosition can return while a
                // holder's position is unknown. Such taps are ignored, as are all taps while no
                // listener is set.
                if (adapter.listener != null && position != -1) {
                    val card = adapter.items[position].value as EquipmentCard
                    val listener = adapter.listener!!
                    val serialNumber: String = card.serialNumber
                    val typeEquipmentName = card.typeEquipmentName
                    listener.onCardClick(serialNumber, typeEquipmentName)
                }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            EQUIPMENT -> EquipmentCardViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_equipment_card, parent, false),
                    clickHandler)
            SEPARATOR -> TextIconHolder.create(parent, R.layout.item_text_icon, true)
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            EQUIPMENT -> {
                val card = items[position].value as EquipmentCard
                val vh = holder as EquipmentCardViewHolder
                vh.typeView.text = card.typeEquipmentName
                vh.modelView.text = card.modelEquipmentName
                vh.operationView.text = card.operationTypeName
                // The card layout's own divider is always hidden; the line between rows is drawn
                // by the decoration through isDividerAfter.
                ViewUtils.setVisibleWithLayout(vh.dividerView, false)
            }
            SEPARATOR -> (holder as TextIconHolder).setTitle(items[position].value as CharSequence)
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    /**
     * Example: items [SEPARATOR, EQUIPMENT, EQUIPMENT] give dividers after positions 1 and 2 but
     * not 0, so a title stays next to its first card.
     */
    override fun isDividerAfter(view: RecyclerView, position: Int): Boolean {
        return position != RecyclerView.NO_POSITION && getItemViewType(position) == EQUIPMENT
    }

    override fun getItemSize(view: RecyclerView, position: Int): SectionDividerDecoration.ItemSize? {
        return null
    }

    override fun getDividerType(view: RecyclerView): SectionDividerDecoration.DecorationStyle {
        return SectionDividerDecoration.DecorationStyle.DIVIDER
    }

    /**
     * Holder for one card row. The whole row is clickable and reports its current adapter position
     * to the shared clickHandler, which may be null.
     */
    class EquipmentCardViewHolder(view: View, private val clickHandler: ItemClickListener?) :
            RecyclerView.ViewHolder(view),
            View.OnClickListener {

        val typeView: TextView = itemView.findViewById(R.id.type)
        val modelView: TextView = itemView.findViewById(R.id.model)
        val operationView: TextView = itemView.findViewById(R.id.operation)
        val dividerView: TextView = itemView.findViewById(R.id.divider)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            clickHandler?.onItemClick(adapterPosition, v)
        }
    }

    companion object {

        /**
         * View type codes stored in GenericValueItem.viewType; EquipmentListLoadContinuation
         * builds its rows with them.
         */
        const val EQUIPMENT = 1
        const val SEPARATOR = 2
    }
}
