/*
 * RecyclerView adapter that renders service-info rows from the public items list, each a type-1
 * item carrying a ServiceInfoModel. Other view types throw in both onBindViewHolder and
 * onCreateViewHolder. Taps travel from the holder's listener through clickListener into
 * onItemClick. onItemClick only reads the row's model when selectionListener is set. A divider is
 * reported after every real position. Binding decides which optional lines (technology, manager
 * name) are visible, so recycled rows are reset on each bind.
 */
package app.clientservice

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemClickListener as RowClickListener
import app.ui.DisplayFormats.defaultIfEmpty
import app.ui.item.GenericValueItem
import app.ui2.DividerItemDecoration.DecorationProvider
import app.ui2.DividerItemDecoration.DecorationStyle
import app.ui2.DividerItemDecoration.DividerAfterRule
import app.ui2.DividerItemDecoration.DividerProvider
import app.ui2.DividerItemDecoration.ItemSize
import app.ui2.ItemDiffCallback
import views.ViewInflater.inflate as inflateView
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.ServiceInfoModel
import com.evrevex.mobileagent.ui.feature.subscriptionservice.services.SolraLiaFragment2.ItemClickListener
import com.evrevex.mobileagent.util.JsonStringUtils.isNotEmpty
import com.evrevex.mobileagent.util.ViewUtils.labeledSpannable
import com.evrevex.mobileagent.util.ViewUtils.labeledText
import com.evrevex.mobileagent.util.ViewUtils.setVisibleWithLayout

class ServiceInfoAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DecorationProvider,
    DividerProvider,
    DividerAfterRule {

    val items = ArrayList<GenericValueItem<Any>>()
    val decorations = ItemDiffCallback()
    /**
     * Drops the view argument and forwards only the position.
     */
    val clickListener = RowClickListener { position, _ -> onItemClick(position) }
    /**
     * Set from outside; while null, onItemClick stops after the position check.
     */
    var selectionListener: ItemClickListener? = null

    override fun getItemSize(view: RecyclerView, position: Int): ItemSize? {
        return null
    }

    override fun getDividerType(view: RecyclerView): DecorationStyle {
        return DecorationStyle.DIVIDER
    }

    override fun isDividerAfter(parent: RecyclerView, position: Int): Boolean {
        return position != RecyclerView.NO_POSITION
    }

    /** A row tapped: its service goes to the selection listener. */
    fun onItemClick(position: Int) {
                // Skips NO_POSITION (-1), which would otherwise index items out of range.
                if (position != RecyclerView.NO_POSITION) {
                    val adapter = this
                    if (adapter.selectionListener != null) {
                        // The cast assumes the tapped item carries a ServiceInfoModel.
                        val model = adapter.items[position].value as ServiceInfoModel
                        adapter.selectionListener!!
                    }
                }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder.itemViewType) {
            1 -> {
                val model = items[position].value as ServiceInfoModel

                val holder = viewHolder as ServiceInfoViewHolder

                val context = holder.itemView.context

                viewHolder.productText.text = model.productName
                holder.deviceText.text = labeledText(context, R.string.client_service_credential, defaultIfEmpty(model.deviceNumber, "-"))

                val accountNumber = model.accountNumber
                // Example: account "123" with isConvergent true becomes "123 (" + the construction
                // string + ")". A non-convergent account stays "123". A null account stays null
                // and then falls back to "-".
                val account = defaultIfEmpty(when {
                    accountNumber == null || !model.isConvergent -> accountNumber
                    else -> accountNumber + " (" + context.getString(R.string.construction) + ")"
                }, "-")
                holder.accountText.text = labeledSpannable(context, context.getString(R.string.item_client_service_account), account, R.color.grey)

                val technology = model.technology
                val technologyText: TextView = holder.technologyText
                // setVisibleWithLayout is called in both branches, so a recycled row that
                // previously showed a technology is hidden again.
                if (technology != null) {
                    technologyText.text = technology.title
                    setVisibleWithLayout(technologyText, true)
                } else {
                    setVisibleWithLayout(technologyText, false)
                }

                val fullName = model.fullName
                // The label is built only for a non-null name; otherwise the text is cleared to
                // null.
                val fullNameLabel = when (fullName != null) {
                    true -> labeledSpannable(context, context.getString(R.string.client_service_management), fullName, R.color.grey)
                    else -> null
                }
                holder.fullNameText.text = fullNameLabel
                // Visibility is decided separately by isNotEmpty, so a non-null name that it
                // rejects still gets its label but the line is hidden.
                setVisibleWithLayout(holder.fullNameText, isNotEmpty(model.fullName))

                // Re-disables clicking that the holder's setOnClickListener enabled.
                viewHolder.itemView.isClickable = false
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            // The layout name is used as spelled; attach=false leaves attaching to RecyclerView.
            1 -> viewHolder = ServiceInfoViewHolder(inflateView(parent, R.layout.item_client_servicce_info, parent, false),
                    clickListener)
            else -> throw IllegalStateException("Unknown viewType")
        }
        return viewHolder
    }

    /**
     * The listener type is written fully qualified because the simple name ItemClickListener is
     * imported here as the SolraLiaFragment2 type, while this one is aliased RowClickListener.
     */
    class ServiceInfoViewHolder(itemView: View, val listener: app.ui2.ItemClickListener?) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * The product name goes into the view with id name_text.
         */
        val productText: TextView = itemView.findViewById(R.id.name_text)
        val deviceText: TextView = itemView.findViewById(R.id.device_text)
        val accountText: TextView = itemView.findViewById(R.id.account_text)
        val fullNameText: TextView = itemView.findViewById(R.id.full_name_text)
        val technologyText: TextView = itemView.findViewById(R.id.technology_text)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            listener?.onItemClick(adapterPosition, v)
        }

        companion object {
            const val viewType = 0
        }
    }
}
