/*
 * Shows delivery methods, with title rows among them, in a RecyclerView and reports which method
 * was picked. Each GenericValueItem's viewType picks the holder. A type 1 value is a
 * TwoLineViewHolder model that wraps a DeliveryMethod, and a type 2 value is a title. The adapter
 * also serves as the divider rule and provider, so the decoration draws plain dividers after
 * method rows only. A click goes from the holder through dispatcher to onItemClick, which unwraps
 * the method for listener.
 */
package app.ui.delivery

import app.ui.holders.TextIconHolder
import app.ui.holders.TwoLineViewHolder
import app.ui2.ItemClickListener
import android.view.View
import app.ui.item.GenericValueItem
import app.ui2.DividerItemDecoration
import app.ui2.ItemDiffCallback
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.DeliveryMethod

// View types: 1 - delivery method, 2 - title
class DeliveryMethodAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DividerItemDecoration.DividerAfterRule,
    DividerItemDecoration.DividerProvider {

    override fun getDividerType(view: RecyclerView): DividerItemDecoration.DecorationStyle {
        return DividerItemDecoration.DecorationStyle.DIVIDER
    }

    /**
     * The NO_POSITION check keeps items from being indexed with -1. Only method rows get a
     * divider, so a title sits flush against the row below it.
     */
    override fun isDividerAfter(view: RecyclerView, position: Int): Boolean {
        return position != RecyclerView.NO_POSITION && items[position].viewType == 1
    }

    interface OnMethodSelectedListener {
        fun onMethodSelected(method: DeliveryMethod)
    }

    /**
     * The fragment replaces the contents of this list in place. Counting and binding read it
     * directly, so every change must be followed by a notification or a diff dispatch.
     */
    val items = ArrayList<GenericValueItem<Any>>()
    val differ = ItemDiffCallback()
    private val dispatcher = ItemClickListener { position, view -> onItemClick(position, view) }
    var listener: OnMethodSelectedListener? = null

    fun onItemClick(position: Int, view: View) {
        if (listener != null && position != RecyclerView.NO_POSITION) {
            // Only type 1 holders receive the dispatcher, so the clicked value is always a
            // TwoLineViewHolder model whose data is the DeliveryMethod.
            val model = items[position].value as TwoLineViewHolder.Model<*>
            listener!!.onMethodSelected(model.data as DeliveryMethod)
        }
    }

    override fun getItemViewType(position: Int) = items[position].viewType
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        1 -> TwoLineViewHolder.TwoLineFactory.create(parent, dispatcher)
        2 -> TextIconHolder.create(parent, R.layout.item_two_line, true)
        else -> throw IllegalStateException("Unknown viewType")
    }

    /**
     * The same type numbers as in onCreateViewHolder decide which holder cast and which value cast
     * apply.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder) {
        when (itemViewType) {
            1 -> (this as TwoLineViewHolder).bind(items[position].value as TwoLineViewHolder.Model<*>)
            2 -> (this as TextIconHolder).setTitle(items[position].value as CharSequence)
            else -> throw IllegalStateException("Unknown viewType")
        }
    }
}
