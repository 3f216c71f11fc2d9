/*
 * Adapter that turns GenericValueItem entries holding Key values into rows with a numbered title
 * and the key's value; view type 1 is the only type it handles. Row clicks pass the adapter
 * position to detailsProvider. Selection support identifies rows by position: KeyItemKeyProvider
 * maps positions to keys one to one, binding writes the position into each holder's
 * KeyItemDetails, and KeyItemDetailsLookup returns those details for the row under a touch.
 * Because keys are positions, inserting or removing items changes which row a stored key refers
 * to.
 */
package com.evrevex.mobileagent.ui.feature.keys

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemClickListener as AdapterClickHandler
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Key
import app.ui2.DividerItemDecoration
import views.ViewInflater
import app.ui.item.GenericValueItem
import selection.SelectionBuilder
import selection.DetailsLookup
import selection.KeyProvider

class KeysAdapter(
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        DividerItemDecoration.DividerProvider, DividerItemDecoration.DividerAfterRule {

    val items = ArrayList<GenericValueItem<*>>()
    var selectionTracker: SelectionBuilder.Tracker<Long>? = null
    var detailsProvider: KeysFragment.ItemClickListener? = null

    /**
     * Forwards only the position; it does nothing while detailsProvider is null.
     */
    val itemClickListener = AdapterClickHandler { position, _ ->
        detailsProvider?.onItemClick(position)
    }

    override fun getDividerType(parent: RecyclerView) = DividerItemDecoration.DecorationStyle.DIVIDER

    override fun isDividerAfter(parent: RecyclerView, position: Int) = false

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (holder.itemViewType) {
            // Any view type other than 1 throws, both here and in onCreateViewHolder.
            1 -> bindViewHolder((holder as KeyViewHolder), i)
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    private fun bindViewHolder(holder: KeyViewHolder, position: Int) {
        val details = holder.details
        // Assigned at every bind, so a recycled holder always carries the position it currently
        // shows.
        details.keyId = position.toLong()
        val genericItem = items[position]
        val key = genericItem.value as Key
        // The row is disabled when the item contains id 100.
        holder.itemView.isEnabled = !genericItem.containsId(100)
        // Titles are numbered from one, so position 0 is formatted with 1.
        val keyTitle = context.getString(R.string.key_title_fmt, position + 1)
        holder.titleView.text = keyTitle
        val keyValue = key.value
        holder.valueView.text = keyValue

        // The activated state mirrors the tracker's selection for this position; without a tracker
        // it is left as it was.
        selectionTracker?.let {
            holder.itemView.isActivated = it.isSelected(details.keyId)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) = when (viewType) {
        1 -> KeyViewHolder(
            ViewInflater.inflate(viewGroup, R.layout.item_dark_value, viewGroup, false)!!,
            itemClickListener
        )
        else -> throw IllegalStateException("Unknown viewType")
    }

    class KeyViewHolder(view: View, clickListener: AdapterClickHandler?) :
            RecyclerView.ViewHolder(view), View.OnClickListener {

        val titleView: TextView
        val valueView: TextView
        val details = KeyItemDetails()

        private val clickListener: AdapterClickHandler?

        init {
            titleView = view.findViewById(R.id.txt_title)
            valueView = view.findViewById(R.id.txt_value)
            this.clickListener = clickListener
            view.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val listener = clickListener
            if (listener != null) {
                val position = adapterPosition
                itemId
                listener.onItemClick(position, view)
            }
        }
    }

    class KeyItemDetails : DetailsLookup.Details<Long>() {

        var keyId = 0L

        /**
         * Key and position are the same number, matching KeyItemKeyProvider.
         */
        override fun getItemPosition() = keyId.toInt()

        override fun getItemKey(): Long = keyId

        override fun onMotionEvent(event: MotionEvent) {
        }
    }

    abstract class KeySelectionPredicate<K> : SelectionBuilder.Predicate<K>() {

        final override fun canSelectMultiple() = true
    }

    class KeyItemKeyProvider(scope: Int) : KeyProvider<Long>(scope) {

        override fun getKey(position: Int): Long = position.toLong()

        override fun getPosition(key: Long) = key.toInt()
    }

    class KeyItemDetailsLookup(private val recyclerView: RecyclerView) : DetailsLookup<Long>() {

        /**
         * Returns null when the touch is not over a child, or when the child is not a
         * KeyViewHolder.
         */
        override fun getItemDetails(event: MotionEvent): DetailsLookup.Details<Long>? {
            val view = recyclerView.findChildViewUnder(event.x, event.y)
            if (view != null) {
                val holder = recyclerView.getChildViewHolder(view)
                if (holder is KeyViewHolder) return holder.details
            }
            return null
        }
    }
}
