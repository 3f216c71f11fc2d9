/*
 * Shows two kinds of rows from items. Template rows have viewType 1 and a Template value. Folder
 * headers have viewType 2 and a Pair of title and id. A tap on a template row goes to
 * Listener.onTemplateClick. The header icon, shown only when the item containsId(1), passes the
 * pair's second value to onFolderClick. Selection uses Long keys equal to adapter positions:
 * KeyProvider maps positions and keys both ways, ItemLookup returns the touched ViewHolder's
 * ItemDetails, and onBindViewHolder writes the bound position into those details and marks
 * selected rows activated.
 */
package com.evrevex.mobileagent.ui.feature.sdk.templates

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.DisplayFormats
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.sdk.template.Template
import com.evrevex.mobileagent.util.JsonStringUtils as StringUtils
import app.ui2.DividerItemDecoration
import app.ui2.ItemDiffCallback
import app.ui.holders.TextIconHolder
import app.ui.item.BaseItem
import views.ViewInflater
import app.ui2.ItemClickListener
import app.ui.item.GenericValueItem
import java.util.ArrayList
import java.util.Locale
import selection.DetailsLookup
import selection.SelectionBuilder
import selection.SelectionTracker

class TemplatesAdapter(
    context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DividerItemDecoration.DividerAfterRule,
    DividerItemDecoration.DividerProvider,
    DividerItemDecoration.DecorationProvider {

    /**
     * Set from outside. While it is null, no row is activated and selectedTemplates is empty.
     */
    var selectionTracker: SelectionTracker<Long>? = null

    var listener: Listener? = null

    /**
     * Each item's viewType decides the type of its value: Template for 1, Pair<String, String> for
     * 2. The casts in bind and in the click listeners rely on this.
     */
    val items = ArrayList<GenericValueItem<Any>>()
    val diffCallback = ItemDiffCallback()

    /**
     * Taps on anything but template rows are ignored.
     */
    private val clickListener = ItemClickListener { position, _ ->
        val item = items[position]
        if (item.viewType == 1) {
            listener?.onTemplateClick(item.value as Template)
        }
    }

    private val headerClickListener = ItemClickListener { best, _ ->
        val folder = items[best]
        // The pair's second value is passed on as the folder id, and the first value is the title
        // shown by the header row.
        val pair = folder.value as Pair<String, String>
        listener?.onFolderClick(pair.second)
    }

    // Selection keys are the adapter positions of the selected items
    val selectedTemplates: List<Template> get() {
        val list = ArrayList<Template>()
        val tracker = selectionTracker
        // Returns an empty list when there is no tracker or tracker.hasSelection() is false.
        if (tracker != null && tracker.hasSelection()) {
            val iterator = tracker.selection.iterator()
            while (iterator.hasNext()) {
                // Each key is turned back into a position. For example, keys {0, 2} give the
                // Template values of items[0] and items[2].
                val position = (iterator.next() as Long).toInt()
                list.add(items[position].value as Template)
            }
        }
        return list
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Template rows get item_templates and clickListener; header rows get a
            // TextIconHolder; any other viewType throws.
            1 -> {
                ViewHolder(ViewInflater.inflate(parent, R.layout.item_templates, parent, false), clickListener)
            }
            2 -> {
                TextIconHolder.create(parent, R.layout.t_line_text_icon, false)
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            2 -> {
                val root = items[position]
                val h = holder as TextIconHolder
                val pair = root.value as Pair<String, String>
                h.setTitle(pair.first)
                // Id 1 on the item decides whether the header shows a clickable icon; otherwise
                // the icon listener is cleared, so a recycled holder keeps no old listener.
                if (root.containsId(1)) {
                    h.setIconVisible(true)
                    h.setIconClickListener(headerClickListener)
                } else {
                    h.setIconVisible(false)
                    h.setIconClickListener(null)
                }
            }
            1 -> {
                val root = items[position]
                val t = root.value as Template
                val h = holder as ViewHolder
                val details = h.details
                // The holder's details are refreshed on every bind, so ItemLookup reports the
                // row's current position as its selection key.
                details.position = position.toLong()
                // An empty name falls back to a label with the template id; for example, id 17
                // shows "Шаблон 17".
                val name = if (StringUtils.isNotEmpty(t.name)) t.name
                else String.format(Locale.getDefault(), "Шаблон %d", t.id)
                h.nameView.text = name
                h.addressView.text = t.address
                // Cost is formatted as kopecks and fee as rubles per month; a null value leaves
                // the view's text null.
                val costStr: String? = if (t.cost != null) DisplayFormats.formatKopecksLong(t.cost) else null
                h.costView.text = costStr
                val feeStr: String? = if (t.fee != null) DisplayFormats.formatRublesPerMonthLong(t.fee) else null
                h.feeView.text = feeStr
                holder.itemView.isEnabled = root.enabled
                val tracker = selectionTracker
                // A row is activated only when a tracker exists and holds this row's position as a
                // selected key.
                holder.itemView.isActivated = (tracker != null
                    && tracker.isSelected(details.position))
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    override fun getDividerType(root: RecyclerView): DividerItemDecoration.DecorationStyle {
        return DividerItemDecoration.DecorationStyle.DIVIDER
    }

    override fun getItemSize(
        root: RecyclerView,
        position: Int
    ): DividerItemDecoration.ItemSize? {
        // Every real position gets a small item size, and NO_POSITION gets null.
        return if (position == RecyclerView.NO_POSITION) null else DividerItemDecoration.ItemSize.SMALL
    }

    override fun isDividerAfter(
        root: RecyclerView,
        position: Int
    ): Boolean {
        // Returns false for every position.
        return false
    }

    interface Listener {
        fun onFolderClick(id: String)
        fun onTemplateClick(template: Template)
    }

    /**
     * Key and position are the same number, which keeps it in line with KeyProvider.
     */
    class ItemDetails : DetailsLookup.Details<Long>() {
        var position: Long = 0

        override fun getItemPosition(): Int {
            return position.toInt()
        }

        override fun getItemKey(): Long {
            return position
        }

        override fun onMotionEvent(e: MotionEvent) {
        }
    }

    /**
     * Returns null for taps that miss a child view or land on a header row, so only template rows
     * can be selected.
     */
    class ItemLookup(val recyclerView: RecyclerView) : DetailsLookup<Long>() {
        override fun getItemDetails(e: MotionEvent): DetailsLookup.Details<Long>? {
            val x = e.x
            val y = e.y
            val rv = recyclerView
            val v = rv.findChildViewUnder(x, y)
            if (v != null) {
                val holder = rv.getChildViewHolder(v)
                if (holder is ViewHolder) {
                    return holder.details
                }
            }
            return null
        }
    }

    class ViewHolder(
        rootView: View,
        val clickListener: ItemClickListener?
    ) : RecyclerView.ViewHolder(rootView),
        View.OnClickListener {

        val nameView: TextView = rootView.findViewById(R.id.name)
        val addressView: TextView = rootView.findViewById(R.id.address)
        val costView: TextView = rootView.findViewById(R.id.cost)
        val feeView: TextView = rootView.findViewById(R.id.fee)
        val details: ItemDetails = ItemDetails()

        init {
            rootView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val listener = clickListener
            if (listener != null) {
                val position = adapterPosition
                itemId
                // adapterPosition is the holder's current position in the adapter, which
                // clickListener uses to index items.
                listener.onItemClick(position, v)
            }
        }
    }

    /**
     * Maps both ways with no offset; for example, position 3 gives key 3L, and key 3L gives
     * position 3.
     */
    class KeyProvider(scope: Int) : selection.KeyProvider<Long>(scope) {
        override fun getKey(p: Int): Long {
            return p.toLong()
        }

        override fun getPosition(key: Long): Int {
            return key.toInt()
        }
    }

    /**
     * Blocks multiple selection; subclasses decide which single keys may be selected.
     */
    abstract class NoSelectionPredicate : SelectionBuilder.Predicate<Long>() {

        final override fun canSelectMultiple(): Boolean {
            return false
        }

    }
}
