/*
 * Drives a dashboard list where each item carries a viewType that picks the row kind. setItems
 * replaces the item list and dispatches a DiffUtil diff. getItemViewType hands that type to
 * onCreateViewHolder, which builds and styles a holder once. onBindViewHolder then casts the
 * item's value to the type that row kind expects. Taps, expand toggles and tab selections from
 * holders come back through the listener fields to onPageClick, onAgentClick, onItemToggled and
 * tabListener, which forward them to the optional callback. The same adapter answers the divider
 * decoration's questions about gap size, divider style and dividers after rows.
 */
package app.ui.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.holders.ActionViewHolder
import app.ui.holders.AlertItemHolder
import app.ui.holders.CardItemHolder
import app.ui.holders.ExpandableHolder
import app.ui.holders.LayoutHolder
import app.ui.holders.PaddedTextHolder
import app.ui.holders.TabLayoutViewHolder
import app.ui.holders.TextHolder
import com.evrevex.mobileagent.ui.adapter.item.TypedItem
import app.ui.item.BaseItem
import app.ui.item.GenericValueItem
import app.ui2.ActionItem
import app.ui2.ItemClickListener
import app.ui2.ItemSelectionListener
import app.ui2.DividerItemDecoration.DecorationProvider
import app.ui2.DividerItemDecoration.DecorationStyle
import app.ui2.DividerItemDecoration.DividerAfterRule
import app.ui2.DividerItemDecoration.DividerProvider
import app.ui2.DividerItemDecoration.ItemSize
import app.ui2.ItemDiffCallback
import com.evrevex.charts.BarChart
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.achievement.AgentModel
import com.evrevex.mobileagent.io.model.charts.BarModel
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.tabs.TabLayout

/**
 * The context supplies the colors, dimensions and dp conversion used when holders are styled and
 * chart cards are bound. getItemSize, getDividerType and isDividerAfter below answer the three
 * decoration interfaces.
 */
class DashboardAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DividerAfterRule, DividerProvider, DecorationProvider {

    /**
     * Every adapter and decoration method reads this backing list. Replace it through setItems so
     * the RecyclerView is notified; changing it directly sends no notification.
     */
    val items = mutableListOf<TypedItem<Any>>()
    /**
     * A single diff callback is reused on every setItems call, and its old and new lists are
     * overwritten each time.
     */
    val itemsSnapshot = ItemDiffCallback()

    /**
     * Action and chart holders share this handler. The clicked view is ignored because onPageClick
     * needs only the row's first id.
     */
    val actionHandler = ItemClickListener { position, _ -> onPageClick(position) }
    /**
     * Agent holders get this handler. It keeps the clicked view so onAgentClick can tell the call
     * button from the rest of the row.
     */
    val itemClickListener = ItemClickListener { position, view -> onAgentClick(position, view) }

    /**
     * Each expandable holder gets this handler and reports the row's new open state through it.
     */
    val expandHandler = ItemSelectionListener { position, selected -> onItemToggled(position, selected) }
    /**
     * One listener is shared by all tab holders. The cast relies on onBindViewHolder setting each
     * tab's tag to its TabModel. Unselect and reselect events are ignored.
     */
    val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            callback?.onTabChanged(tab.tag as TabLayoutViewHolder.TabLayoutModel.TabModel)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    /**
     * A null list empties the adapter. The diff notifications replace a blanket data-set change,
     * so rows that did not change are not rebound.
     */
    fun setItems(items: List<TypedItem<Any>>?) {
        // The old rows must be copied before clearing, because newItems below points at this same
        // mutable list. Without the copy, old and new would be one list and the diff would find no
        // change.
        val oldItems = ArrayList(this.items)
        val diffCallback = itemsSnapshot
        diffCallback.oldItems = oldItems
        this.items.clear()
        if (items != null) {
            this.items.addAll(items)
        }
        diffCallback.newItems = this.items as List<GenericValueItem<*>>
        // calculateDiff runs on the calling thread, and the resulting inserts, removals, moves and
        // changes are sent to this adapter.
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The item's own viewType picks the row kind, so it must be one of the companion constants or
     * onCreateViewHolder throws.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Each branch casts both the holder and the item's value. An item whose value does not match
     * its viewType fails here with a ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder.itemViewType) {
            VIEW_ACTION -> {
                val item = items[position]
                val actionItem = item.value as ActionItem
                val holder = viewHolder as ActionViewHolder
                // The row view is enabled or disabled from the item's enabled flag on every bind,
                // so a recycled holder does not keep an earlier row's state.
                viewHolder.itemView.isEnabled = item.enabled
                holder.bind(actionItem.iconRes, actionItem.title)
            }
            VIEW_TEXT -> (viewHolder as TextHolder).setTitle(items[position].value as CharSequence?)
            VIEW_TEXT_PADDED -> (viewHolder as PaddedTextHolder).setText(items[position].value as String)
            // Both small padded variants bind the same way. Their color and size differ only in
            // how onCreateViewHolder styles them.
            VIEW_TEXT_PADDED_SMALL, VIEW_TEXT_PADDED_SMALL_EXTRA -> (viewHolder as PaddedTextHolder).setText(items[position].value as String)
            VIEW_EXPANDABLE_TEXT -> {
                val item = items[position]
                val holder = viewHolder as ExpandableHolder
                val title = item.value as CharSequence?
                holder.title.text = title
                // The open state comes from the item rather than the holder, so a recycled holder
                // shows this row's state. The arrow turns 180 degrees when the row is open.
                val expanded = item.selected
                holder.expanded = expanded
                holder.arrow.rotation = if (expanded) 180.0f else 0.0f
            }
            VIEW_ALERT -> {
                val holder = viewHolder as AlertItemHolder
                val model = items[position].value as AlertItemHolder.AlertModel
                holder.bind(model)
            }
            VIEW_TAB -> {
                val holder = viewHolder as TabLayoutViewHolder
                val configuration = items[position].value as TabLayoutViewHolder.TabLayoutModel
                val tabLayout = holder.tabLayout
                // Tabs are rebuilt from the model on every bind because the holder may still show
                // another row's tabs.
                tabLayout.removeAllTabs()
                // Detached while the tabs are rebuilt, so restoring the selection does not reach the callback
                val listener = holder.listener
                tabLayout.removeOnTabSelectedListener(listener)
                for (tabModel in configuration.tabs) {
                    val tab = tabLayout.newTab().setCustomView(2131493229)
                    // The tag carries the model so tabListener can pass it to the callback.
                    tab.tag = tabModel
                    (tab.customView as TextView).text = tabModel.name
                    tabLayout.addTab(tab)
                    // Selecting each tab as it is added restores the model's selection. If several
                    // tabs are marked, the last marked one ends up selected.
                    if (tabModel.isSelected) {
                        tab.select()
                    }
                }
                // The shared listener is reattached only after the tabs are rebuilt, so only user
                // taps reach onTabChanged.
                tabLayout.addOnTabSelectedListener(listener)
            }
            VIEW_CHART -> {
                val item = items[position]
                val bars = item.value as List<BarModel>
                val holder = viewHolder as CardItemHolder
                // When id 1000 is among the item's ids, the card is clickable and raised by 4dp.
                // Otherwise it is flat and ignores taps.
                holder.cardView.isClickable = item.containsId(1000)
                holder.cardView.cardElevation = if (item.containsId(1000)) ViewUtils.dpToPx(context, 4.0f) else 0.0f
                // Legend rows are rebuilt on each bind, one inflated row per BarModel. Each row
                // has a single-bar chart, the legend name and the legend value.
                val inflater = LayoutInflater.from(holder.itemView.context)
                with(holder.contentContainer) {
                    removeAllViews()
                    bars.forEach {
                        val itemView = inflater.inflate(R.layout.layout_chart_legend_item, this, false)
                        itemView.findViewById<BarChart>(R.id.bar_chart_bar).apply {
                            setValues(listOf(it.bar))
                        }
                        itemView.findViewById<TextView>(android.R.id.text1).apply {
                            text = it.legendItem.name
                        }
                        itemView.findViewById<TextView>(android.R.id.text2).apply {
                            text = it.legendItem.value
                        }
                        addView(itemView)
                    }
                }
            }
            // Spacer and header layouts have no content to bind.
            VIEW_SPACE, VIEW_HEADER -> {
            }
            // Agent strings are copied as they are, with no formatting.
            VIEW_AGENT -> {
                val item = items[position].value as AgentModel
                val holder = viewHolder as AgentViewHolder
                holder.nameView.text = item.fullName
                holder.startView.text = item.startTime
                holder.endView.text = item.endTime
                holder.contributedView.text = item.contributed
            }
            else -> {
                throw IllegalStateException("Unknown viewType")
            }
        }
    }

    /**
     * Styling is done here once per holder, so binding only has to set content.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_ACTION -> {
                val view = LayoutInflater.from(parent.context).inflate(2131492912, parent, false)
                // The holder's click value is forwarded to actionHandler, which uses it as the row
                // position for onPageClick.
                ActionViewHolder(view) { actionHandler.onItemClick(it, view) }
            }
            VIEW_TEXT -> TextHolder.create(parent).apply {
                applyDefaultPadding()
                setTextSizeFromDimen(R.dimen.text_size_default)
                setDefaultTextColor()
                enableAutoSize()
            }
            VIEW_TEXT_PADDED -> {
                PaddedTextHolder.create(parent).apply {
                    val color = ContextCompat.getColor(context, R.color.clr_black_87)
                    text.setTextColor(color)
                    val textSize = itemView.resources.getDimension(R.dimen.text_size_large)
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    // Horizontal padding is set to zero while the layout's own top and bottom
                    // padding is kept.
                    setPadding(0, itemView.paddingTop, 0, itemView.paddingBottom)
                }
            }
            VIEW_TEXT_PADDED_SMALL -> {
                PaddedTextHolder.create(parent).apply {
                    val color = ContextCompat.getColor(context, R.color.clr_black_87)
                    text.setTextColor(color)
                    setPadding(0, itemView.paddingTop, 0, itemView.paddingBottom)
                }
            }
            VIEW_TEXT_PADDED_SMALL_EXTRA -> {
                PaddedTextHolder.create(parent).apply {
                    val color = ContextCompat.getColor(context, R.color.clr_green_a700)
                    text.setTextColor(color)
                    val textSize = itemView.resources.getDimension(R.dimen.text_size_large_extra)
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    setPadding(0, itemView.paddingTop, 0, itemView.paddingBottom)
                }
            }
            VIEW_EXPANDABLE_TEXT -> {
                // The expandable holder reports open and close through expandHandler. Its row gets
                // medium padding above and below and none at the sides.
                ExpandableHolder.create(parent, expandHandler).apply {
                    val titleColor = ContextCompat.getColor(context, R.color.clr_black_87)
                    title.setTextColor(titleColor)
                    itemView.setPadding(0, context.resources.getDimensionPixelSize(R.dimen.padding_medium), 0, context.resources.getDimensionPixelSize(R.dimen.padding_medium))
                }
            }
            VIEW_ALERT -> AlertItemHolder.Factory.create(parent, null)
            VIEW_TAB -> {
                val view = LayoutInflater.from(parent.context).inflate(2131493138, parent, false)
                // Every tab holder gets the shared tabListener, which onBindViewHolder detaches
                // and reattaches around each rebuild.
                TabLayoutViewHolder(view, tabListener)
            }
            VIEW_SPACE -> LayoutHolder.create(parent, 2131492934)
            VIEW_HEADER -> LayoutHolder.create(parent, 2131493128)
            VIEW_CHART -> {
                val view = LayoutInflater.from(parent.context).inflate(2131493075, parent, false)
                // The item view starts out not clickable. Binding then sets the card's
                // clickability from the item's ids, and card taps go through actionHandler to
                // onPageClick.
                CardItemHolder(view, actionHandler).apply {
                    itemView.isClickable = false
                }
            }
            VIEW_AGENT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_agent, parent, false)
                AgentViewHolder(view, itemClickListener)
            }
            else -> {
                throw IllegalStateException("Unknown viewType")
            }
        }
    }

    // Small gap for actions, padded texts and tabs and right after a spacer; a larger one on the spacer itself
    override fun getItemSize(parent: RecyclerView, i: Int): ItemSize? {
        // Example with items [SPACE, TEXT, ACTION, TEXT]: position 0 gives DP20, position 1 is a
        // text after a spacer and gives SMALL, position 2 gives SMALL, and position 3 gives null.
        // A position equal to the list size has no current item, so only the row before it is
        // checked.
        if (i != RecyclerView.NO_POSITION) {
            val current = if (i < items.size) {
                items[i]
            } else {
                null
            }
            val currentViewType = current?.viewType ?: -1
            // -1 stands for a missing neighbour and matches no view type.
            val previousViewType = if (i != 0) {
                items[i - 1].viewType
            } else {
                -1
            }
            val nextViewType = if (i < items.size - 1) {
                items[i + 1].viewType
            } else {
                -1
            }
            when (currentViewType) {
                VIEW_ACTION, VIEW_TEXT_PADDED_SMALL, VIEW_TEXT_PADDED, VIEW_TAB -> {
                    return ItemSize.SMALL
                }
                VIEW_SPACE -> {
                    return ItemSize.DP20
                }
                else -> {
                    if (previousViewType == VIEW_SPACE) {
                        return ItemSize.SMALL
                    }
                }
            }
        }
        return null
    }

    /**
     * Every gap uses the plain divider style.
     */
    override fun getDividerType(recyclerView: RecyclerView): DecorationStyle {
        return DecorationStyle.DIVIDER
    }

    /**
     * No row ever asks for a divider after it.
     */
    override fun isDividerAfter(recyclerView: RecyclerView, i: Int): Boolean {
        return false
    }

    /**
     * The whole row, the toggle and the call button all go to one onClick. That method passes on
     * the clicked view so the receiver can tell them apart.
     */
    class AgentViewHolder(itemView: View, val clickListener: ItemClickListener?) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val nameView: TextView = itemView.findViewById(R.id.name)
        val startView: TextView = itemView.findViewById(R.id.from_time)
        val endView: TextView = itemView.findViewById(R.id.to_time)
        val contributedView: TextView = itemView.findViewById(R.id.stake)

        init {
            val toggleView: ImageView = itemView.findViewById(R.id.item_agent_toggle)
            itemView.setOnClickListener(this)
            toggleView.setOnClickListener(this)
            // The call button too: its id tells the receiver to call the agent.
            itemView.findViewById<View>(R.id.callNumber).setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val listener = clickListener
            if (listener != null) {
                // The position can be NO_POSITION while the holder is being laid out or removed.
                // onAgentClick ignores such taps.
                val position = adapterPosition
                itemId
                listener.onItemClick(position, view)
            }
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }

    /** An action or chart row's tap: the row's first id names the page. */
    fun onPageClick(position: Int) {
        // Taps arriving while the holder has no position are ignored. A row with an empty ids list
        // would throw on ids[0].
        if (position != RecyclerView.NO_POSITION) {
            if (callback != null) {
                val page = items[position].ids[0]
                callback!!.onPageChanged(page)
            }
        }
    }

    /** An agent row's tap: the call button calls the agent, the rest of the row opens its details. */
    fun onAgentClick(position: Int, view: View) {
        if (position != RecyclerView.NO_POSITION) {
            if (callback != null) {
                // The value is cast to AgentModel, so only agent rows may be wired to this
                // handler.
                val agentModel = items[position].value as AgentModel
                if (view.id == R.id.callNumber) {
                    callback!!.onAgentClicked(
                            agentModel)
                } else {
                    callback!!.onAgentDetails(agentModel)
                }
            }
        }
    }

    /** An expandable row opened or closed: the row keeps it and its first id is reported. */
    fun onItemToggled(position: Int, selected: Boolean) {
        // The item's selected flag is updated before the event is reported, so a later rebind
        // shows the new state. When no callback is set, nothing is stored and the toggle is lost
        // on rebind.
        val actionListener: AdapterCallback? = callback
        if (actionListener != null && position != RecyclerView.NO_POSITION) {
            val item: BaseItem = items[position] as GenericValueItem<*>
            item.selected = selected
            actionListener.onItemToggled(item.ids[0], selected)
        }
    }

    /**
     * This stays null until a host sets it. Every handler checks it and drops events while it is
     * null.
     */
    var callback: AdapterCallback? = null

    /**
     * Hosts receive the dashboard's events here. onItemToggled and onPageChanged get the row's
     * first id rather than its adapter position.
     */
    interface AdapterCallback {
        fun onItemToggled(position: Int, isChecked: Boolean)
        fun onPageChanged(currentPage: Int)
        fun onTabChanged(model: TabLayoutViewHolder.TabLayoutModel.TabModel)
        fun onAgentClicked(item: AgentModel)
        fun onAgentDetails(item: AgentModel)
    }

    /**
     * Each item's viewType must be one of these values, because both creation and binding dispatch
     * on them and throw for anything else.
     */
    companion object {
        private const val VIEW_ACTION = 1
        private const val VIEW_TEXT = 2
        private const val VIEW_TEXT_PADDED = 3
        private const val VIEW_TEXT_PADDED_SMALL = 4
        private const val VIEW_TEXT_PADDED_SMALL_EXTRA = 5
        private const val VIEW_EXPANDABLE_TEXT = 6
        private const val VIEW_ALERT = 7
        private const val VIEW_TAB = 8
        private const val VIEW_CHART = 9
        private const val VIEW_SPACE = 10
        private const val VIEW_HEADER = 20
        private const val VIEW_AGENT = 21
    }
}
