/*
 * Shows a route list in a RecyclerView from one flat list of GenericValueItem entries, where each
 * entry's viewType picks its layout, its value holds the data to show and its payload or ids carry
 * extra data. onCreateViewHolder builds each holder once, attaching layout managers, decorations
 * and shared click listeners; onBindViewHolder then only casts the value and fills views, or fills
 * a nested horizontal list. House, alert, action, chip and plan clicks all end in the one
 * RouteListener held in listener, and each click path does nothing while it is null. getItemSize,
 * getDividerType and isDividerAfter answer a divider decoration per position. The caller fills
 * items and must notify the adapter itself, since nothing here does.
 */
package com.evrevex.mobileagent.ui.feature.routelist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.ui2.DividerItemDecoration.DecorationProvider
import app.ui2.DividerItemDecoration.DecorationStyle
import app.ui2.DividerItemDecoration.DividerAfterRule
import app.ui2.DividerItemDecoration.DividerProvider
import app.ui2.DividerItemDecoration.ItemSize
import app.ui2.ActionItem
import app.ui2.HorizontalSpacingDecoration
import app.ui2.ItemComparator
import app.ui2.ItemDiffCallback
import app.ui2.ItemClickListener
import app.ui.holders.ActionViewHolder2
import app.ui.holders.AlertItemHolder
import app.ui.holders.ChipItemHolder
import app.ui.holders.LayoutHolder
import app.ui.holders.RecyclerViewHolder
import app.ui.holders.ServicePlanHolder
import app.ui.holders.TextIconHolder
import app.ui.item.GenericValueItem
import app.list.ChipListAdapter
import views.ViewInflater
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.routelist.HouseCard
import com.evrevex.mobileagent.io.model.routelist.OrderPlan
import com.evrevex.mobileagent.io.model.routelist.Status
import com.evrevex.mobileagent.io.model.routelist.getStatusColorResId
import com.evrevex.mobileagent.io.model.routelist.getStatusText
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.util.HighlightFormatter
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * Implements the three divider interfaces so a decoration can ask this adapter about spacing per
 * position. The listener objects below are created once per adapter and shared by every holder it
 * builds.
 */
class RouteListAdapter(@JvmField val activity: FragmentActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), DividerAfterRule, DividerProvider,
    DecorationProvider {

    /**
     * getItemViewType returns each item's own viewType, so every item must carry one of these
     * values; any other value makes both onCreateViewHolder and onBindViewHolder throw
     * IllegalStateException.
     */
    companion object {
        private const val VIEW_TYPE_TITLE = 1
        private const val VIEW_TYPE_TITLE_PLACEHOLDER = 1001
        private const val VIEW_TYPE_HOUSE_PLACEHOLDER = 1002
        private const val VIEW_TYPE_ORDER_PLANS_PLACEHOLDER = 1003
        private const val VIEW_TYPE_HOUSE = 2
        private const val VIEW_TYPE_ORDER_PLANS = 3
        private const val VIEW_TYPE_DIVIDER = 4
        private const val VIEW_TYPE_ALERT = 5
        private const val VIEW_TYPE_CHIP_LIST = 6
        private const val VIEW_TYPE_ACTION = 7
    }

    /**
     * Host callbacks. onStatusSelected gets an int taken either from a chip's id or from the first
     * entry of an item's ids.
     */
    interface RouteListener {
        fun onHouseAction(houseCard: HouseCard)
        fun onStatusSelected(status: Int)
        fun onItemAction()
    }

    /**
     * Positions in this list are adapter positions. It is a plain list, not a diffing adapter
     * list, so after changing it the caller must call the notify methods.
     */
    @JvmField
    val items = arrayListOf<GenericValueItem<*>>()

    @JvmField
    val decorationHelper = ItemDiffCallback()

    /**
     * Called as a function on address text while binding house cards.
     */
    @JvmField
    val textFormatter = HighlightFormatter(activity)

    @JvmField
    var listener: RouteListener? = null

    @JvmField
    val houseActionListener = object : ItemClickListener {
        // The position comes from the holder's adapterPosition, which is NO_POSITION while the
        // holder has no place in the list. Only a view whose id is action_details reaches
        // onHouseAction. HouseViewHolder registers itself on its itemView, so the view checked
        // here is that root view.
        override fun onItemClick(position: Int, view: View) {
            val listener = listener ?: return
            if (position == RecyclerView.NO_POSITION) return
            // The cast holds only because this listener is attached solely to VIEW_TYPE_HOUSE
            // holders.
            val houseCard = items[position].value as HouseCard
            val id = view.id
            if (id == R.id.action_details) {
                listener.onHouseAction(houseCard)
            }
        }
    }

    /**
     * One PlanClickHandler shared by every NestedListViewHolder and passed on to each
     * OrderPlanAdapter as its listener. All plan clicks therefore end in the same
     * listener.onItemAction call.
     */
    @JvmField
    val viewPool = PlanClickHandler()

    /** A chip reports its payload (the action's id) as the selected status. */
    @JvmField
    val chipClickListener = object : ChipListAdapter.OnChipClickListener {
        override fun onChipClick(view: View, chip: ChipItemHolder.ChipModel) {
            // With no listener set, the chip click is ignored.
            val listener = listener
            if (listener != null) {
                // The id goes through its string form into toInt, so an id whose text is not an
                // integer throws NumberFormatException.
                listener.onStatusSelected((chip.id.toString()).toInt())
                return
            }
        }
    }

    // Forwards clicks on order plans to the route listener.
    inner class PlanClickHandler {
        /**
         * Takes no arguments, so the host learns only that some plan was clicked, not which one.
         */
        fun onPlanClick() {
            listener?.onItemAction()
        }
    }

    @JvmField
    val statusClickListener = object : ItemClickListener {
        // Shared by alert and action holders. It sends the first of the item's ids, for example
        // ids [7, 9] sends 7. Null or empty ids send nothing.
        override fun onItemClick(position: Int, view: View) {
            if (position == RecyclerView.NO_POSITION) return
            val listener = listener ?: return
            val resIds = items[position].ids ?: return
            if (resIds.isNotEmpty()) {
                listener.onStatusSelected(resIds[0])
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The type is read from the item itself, so an item's viewType decides both the holder built
     * for it and the cast used when binding it.
     */
    override fun getItemViewType(position: Int): Int =
        items[position].viewType

    /**
     * Dispatches on holder.itemViewType, which RecyclerView set from getItemViewType. Each branch
     * casts value to the type that view type expects, so a mismatched item throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val items = this.items

        when (holder.itemViewType) {
            VIEW_TYPE_TITLE -> {
                val titleHolder = holder as TextIconHolder
                titleHolder.setTitle(items[position].value as String)
            }
            // These layouts are static and have nothing to bind.
            VIEW_TYPE_TITLE_PLACEHOLDER, VIEW_TYPE_HOUSE_PLACEHOLDER, VIEW_TYPE_DIVIDER -> {
            }
            VIEW_TYPE_ACTION -> {
                val cardHolder = holder as ActionViewHolder2
                cardHolder.bind(items[position].value as ActionItem)
            }
            VIEW_TYPE_CHIP_LIST -> {
                @Suppress("UNCHECKED_CAST")
                val actions = items[position].value as List<ChipItemHolder.ChipModel>
                // A new ChipListAdapter is made on every bind and replaces the one on the recycled
                // inner RecyclerView, so submitList never diffs against the chips of an earlier
                // bind.
                val actionAdapter = ChipListAdapter()
                actionAdapter.listener = chipClickListener

                val h = holder as RecyclerViewHolder
                h.recyclerView.adapter = actionAdapter
                actionAdapter.submitList(actions)
            }
            VIEW_TYPE_ORDER_PLANS_PLACEHOLDER -> {
                @Suppress("UNCHECKED_CAST")
                val tags = items[position].value as List<GenericValueItem<*>>
                val adapter = SpacerAdapter(
                    ItemComparator.INSTANCE as DiffUtil.ItemCallback<GenericValueItem<*>>
                )
                val context = holder.itemView.context
                // The width must be set before submitList, because SpacerAdapter applies it when
                // it creates each holder.
                adapter.itemWidth = context.resources.getDimensionPixelSize(R.dimen.dp72)
                val h = holder as RecyclerHolder
                h.recyclerView.adapter = adapter
                adapter.submitList(tags)
            }
            VIEW_TYPE_ORDER_PLANS -> {
                val adapterHolder = holder as NestedListViewHolder
                @Suppress("UNCHECKED_CAST")
                val orderPlans = items[position].value as List<OrderPlan>
                // The optional OrderInfoResponse in payload is given to every plan holder in the
                // row. The listener is the holder's viewPool, which is the adapter-wide
                // PlanClickHandler.
                val orderInfo = items[position].payload as OrderInfoResponse?
                val adapter =
                    OrderPlanAdapter(holder.itemView.context)
                adapter.orderInfo = orderInfo
                adapter.listener = adapterHolder.viewPool
                adapterHolder.recyclerView.adapter = adapter
                adapter.submitList(orderPlans)
            }
            VIEW_TYPE_ALERT -> {
                val alertHolder = holder as AlertItemHolder
                val error = items[position].value as AlertItemHolder.AlertModel
                alertHolder.bind(error)
            }
            VIEW_TYPE_HOUSE -> {
                // Shadows the parameter with its HouseViewHolder cast. House items take one of two
                // paths, a private-sector group or a single address, and both must set every view
                // because the holders are recycled.
                @Suppress("NAME_SHADOWING") val holder = holder as HouseViewHolder
                val houseCard = items[position].value as HouseCard
                val privateSectorGroup = houseCard.isPrivateSectorGroup()
                val context = activity
                // A group shows its name and member count and hides the level and flat lines. Its
                // first status line uses label_status_flat, while the address path uses
                // label_status_home.
                if (privateSectorGroup) {
                    holder.addressView.text = textFormatter(houseCard.privateSectorGroupName)
                    // With a null count the entrance line is hidden. With a count of 12, the
                    // template is filled with the string "12".
                    if (houseCard.privateSectorGroupCount != null) {
                        holder.entranceView.text = String.format(
                            context.getString(R.string.template_count_members),
                            houseCard.privateSectorGroupCount.toString()
                        )
                        ViewUtils.setVisibleWithLayout(holder.entranceView, true)
                    } else {
                        ViewUtils.setVisibleWithLayout(holder.entranceView, false)
                    }
                    ViewUtils.setVisibleWithLayout(holder.levelView, false)
                    ViewUtils.setVisibleWithLayout(holder.flatView, false)
                    holder.statusFlatView.text = ViewUtils.labeledColoredText(
                        context,
                        R.string.label_status_flat,
                        houseCard.getStatusText(context, houseCard.statusFlat),
                        houseCard.getStatusColorResId(houseCard.statusFlat)
                    )
                    // The text is always set, but the line stays hidden while the status equals
                    // Status.NULL.
                    ViewUtils.setVisibleWithLayout(
                        holder.statusFlatView,
                        houseCard.statusFlat != Status.NULL
                    )
                    holder.statusAdView.text = ViewUtils.labeledSpannable(
                        context,
                        context.getString(R.string.label_status_ad),
                        houseCard.getStatusText(context, houseCard.statusAd),
                        houseCard.getStatusColorResId(houseCard.statusAd)
                    )
                    ViewUtils.setVisibleWithLayout(
                        holder.statusAdView,
                        houseCard.statusAd != Status.NULL
                    )
                    // This is set on every bind, so a recycled view never keeps the clickable
                    // state of the card it showed before.
                    holder.itemView.isClickable = houseCard.isChangeable
                } else {
                    holder.addressView.text = textFormatter(houseCard.address)
                    // Each count line is shown only when JsonStringUtils.isNotEmpty accepts the
                    // value and hidden otherwise, so no stale text remains after recycling.
                    if (JsonStringUtils.isNotEmpty(houseCard.entranceQuantity)) {
                        holder.entranceView.text = String.format(
                            context.getString(R.string.template_count_entrance),
                            houseCard.entranceQuantity
                        )
                        ViewUtils.setVisibleWithLayout(holder.entranceView, true)
                    } else {
                        ViewUtils.setVisibleWithLayout(holder.entranceView, false)
                    }
                    if (JsonStringUtils.isNotEmpty(houseCard.levelQuantity)) {
                        holder.levelView.text = String.format(
                            context.getString(R.string.template_count_level),
                            houseCard.levelQuantity
                        )
                        ViewUtils.setVisibleWithLayout(holder.levelView, true)
                    } else {
                        ViewUtils.setVisibleWithLayout(holder.levelView, false)
                    }
                    if (JsonStringUtils.isNotEmpty(houseCard.flatQuantity)) {
                        holder.flatView.text = String.format(
                            context.getString(R.string.template_count_flat),
                            houseCard.flatQuantity
                        )
                        ViewUtils.setVisibleWithLayout(holder.flatView, true)
                    } else {
                        ViewUtils.setVisibleWithLayout(holder.flatView, false)
                    }
                    holder.statusFlatView.text = ViewUtils.labeledColoredText(
                        context,
                        R.string.label_status_home,
                        houseCard.getStatusText(context, houseCard.statusFlat),
                        houseCard.getStatusColorResId(houseCard.statusFlat)
                    )
                    ViewUtils.setVisibleWithLayout(
                        holder.statusFlatView,
                        houseCard.statusFlat != Status.NULL
                    )
                    holder.statusAdView.text = ViewUtils.labeledSpannable(
                        context,
                        context.getString(R.string.label_status_ad),
                        houseCard.getStatusText(context, houseCard.statusAd),
                        houseCard.getStatusColorResId(houseCard.statusAd)
                    )
                    ViewUtils.setVisibleWithLayout(holder.statusAdView, houseCard.statusAd != Status.NULL)
                    holder.itemView.isClickable = houseCard.isChangeable
                }
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    /**
     * Runs once for each view RecyclerView creates. Layout managers, decorations, margins and
     * listeners are set here, so binding only fills in data.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TITLE -> TextIconHolder.create(parent, R.layout.item_route_list_title, false)
            VIEW_TYPE_TITLE_PLACEHOLDER -> LayoutHolder.create(parent, R.layout.item_route_list_alerts)
            VIEW_TYPE_HOUSE -> {
                val holder =
                    HouseViewHolder(ViewInflater.inflate(parent, R.layout.item_route_list_card, parent, false))
                holder.clickListener = houseActionListener

                holder.addressView = holder.itemView.findViewById(R.id.address)
                holder.statusFlatView = holder.itemView.findViewById(R.id.status_flat)
                holder.statusAdView = holder.itemView.findViewById(R.id.status_ad)
                holder.entranceView = holder.itemView.findViewById(R.id.entrance)
                holder.levelView = holder.itemView.findViewById(R.id.level)
                holder.flatView = holder.itemView.findViewById(R.id.flat)

                // The holder itself handles root clicks and passes them to houseActionListener
                // with its adapterPosition.
                holder.itemView.setOnClickListener(holder)
                holder
            }
            VIEW_TYPE_HOUSE_PLACEHOLDER -> LayoutHolder.create(parent, R.layout.item_route_list_warnings)
            VIEW_TYPE_ORDER_PLANS -> {
                val holder =
                    NestedListViewHolder(ViewInflater.inflate(
                        parent,
                        R.layout.item_route_servive_plan_list_card,
                        parent,
                        false
                    ))
                // Inner list of plans: horizontal LinearLayoutManager, spacing decoration, and a
                // LinearSnapHelper that settles the nearest plan into place after a scroll.
                holder.viewPool = viewPool
                val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.action_list)
                holder.recyclerView = recyclerView
                recyclerView.addItemDecoration(HorizontalSpacingDecoration(holder.itemView.context))
                recyclerView.layoutManager =
                    LinearLayoutManager(
                        holder.itemView.context,
                        RecyclerView.HORIZONTAL,
                        false
                    )
                LinearSnapHelper().attachToRecyclerView(recyclerView)
                holder
            }
            VIEW_TYPE_ORDER_PLANS_PLACEHOLDER -> {
                // Uses the same layout as the plan row, but RecyclerHolder configures its own
                // inner list in init.
                val h = RecyclerHolder(ViewInflater.inflate(
                    parent,
                    R.layout.item_route_servive_plan_list_card,
                    parent,
                    false
                ))
                h
            }
            VIEW_TYPE_DIVIDER -> LayoutHolder.create(parent, R.layout.item_divider_8dp)
            VIEW_TYPE_ALERT -> {
                // Alert holders report clicks through statusClickListener and get a dp32 margin.
                AlertItemHolder.Factory.create(parent, statusClickListener)
                    .apply {
                        setMargin(activity.resources.getDimensionPixelSize(R.dimen.dp32))
                    }
            }
            VIEW_TYPE_ACTION -> {
                ActionViewHolder2.CardViewHolderFactory.create(parent, statusClickListener)
                    .apply {
                        val spacingX = activity.resources.getDimensionPixelSize(R.dimen.dp16)
                        val margin = activity.resources.getDimensionPixelSize(R.dimen.dp16)
                        // Fresh MarginLayoutParams replace the inflated ones: full width, wrap
                        // height, and dp16 on the left and right. Top and bottom stay at the new
                        // object's zero margins.
                        val lp = ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        lp.setMargins(spacingX, lp.topMargin, margin, lp.bottomMargin)
                        itemView.layoutParams = lp
                    }
            }
            VIEW_TYPE_CHIP_LIST -> {
                val holder = RecyclerViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_chip_list,
                        parent,
                        false
                    )
                )

                val spacingX = activity.resources.getDimensionPixelSize(R.dimen.dp16)
                // Here the inflated params are reused, so only the left and right margins change
                // to dp16.
                val lp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                lp.setMargins(spacingX, lp.topMargin, spacingX, lp.bottomMargin)
                holder.itemView.layoutParams = lp

                val layoutManager = FlexboxLayoutManager(activity)
                layoutManager.setFlexDirection(0)
                layoutManager.setJustifyContent(0)
                holder.recyclerView.layoutManager = layoutManager
                holder.recyclerView.addItemDecoration(HorizontalSpacingDecoration(activity))
                // Disabled so the inner chip list passes scrolling to the outer list.
                holder.recyclerView.isNestedScrollingEnabled = false
                holder
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    /**
     * Worked cases: for [ALERT, CHIP_LIST, HOUSE], position 1 is a chip list after an alert, so it
     * is not MEDIUM, and its previous item is not a chip list, so the result is null. Position 2
     * follows a chip list, so the result is SMALL. An ACTION item is always MEDIUM. Position 0
     * uses -1 as the previous type, and position == items.size uses -1 as the current type.
     */
    override fun getItemSize(parent: RecyclerView?, position: Int): ItemSize? {
        if (position == RecyclerView.NO_POSITION) return null
        val items = items
        val size = ItemSize.MEDIUM
        val currentType = if (position < items.size) items[position].viewType else -1
        val previousType = if (position != 0) items[position - 1].viewType else -1
        if ((currentType == VIEW_TYPE_CHIP_LIST && previousType != VIEW_TYPE_ALERT)
            || currentType == VIEW_TYPE_ACTION
        ) {
            return size
        }
        if (previousType == VIEW_TYPE_CHIP_LIST) {
            return ItemSize.SMALL
        }
        return null
    }

    override fun getDividerType(parent: RecyclerView): DecorationStyle {
        // Every position uses the same divider style.
        return DecorationStyle.DIVIDER
    }

    /**
     * Only house and house-placeholder rows get a divider after them. The position must lie inside
     * items, or items[position] throws.
     */
    override fun isDividerAfter(parent: RecyclerView?, position: Int): Boolean {
        if (position == RecyclerView.NO_POSITION) return false
        val items = items
        val item = items[position]
        return item.viewType == VIEW_TYPE_HOUSE ||
                item.viewType == VIEW_TYPE_HOUSE_PLACEHOLDER
    }

    /**
     * A null view fails here through !!. The clickListener is set by the adapter when it creates
     * the holder.
     */
    class HouseViewHolder(view: View?) : RecyclerView.ViewHolder(view!!),
        View.OnClickListener {

        var clickListener: ItemClickListener? = null
        lateinit var addressView: TextView
        lateinit var statusFlatView: TextView
        lateinit var statusAdView: TextView
        lateinit var entranceView: TextView
        lateinit var levelView: TextView
        lateinit var flatView: TextView

        override fun onClick(v: View) {
            val listener = clickListener
            listener?.onItemClick(adapterPosition, v)
        }
    }

    /**
     * For hosts that ignore plan clicks. Being final, onItemAction stays a no-op in every
     * subclass, which then implements only the other two callbacks.
     */
    abstract class NoOpRouteListener : RouteListener {
        final override fun onItemAction() {}
    }

    /**
     * Set up in onCreateViewHolder. viewPool is the PlanClickHandler handed to each
     * OrderPlanAdapter bound into recyclerView.
     */
    class NestedListViewHolder(view: View?) : RecyclerView.ViewHolder(
        view!!
    ) {
        lateinit var recyclerView: RecyclerView
        var viewPool: PlanClickHandler? = null
    }

    /**
     * Unlike NestedListViewHolder, this holder configures its inner horizontal list with spacing
     * and snapping itself, during construction.
     */
    class RecyclerHolder(itemView: View?) : RecyclerView.ViewHolder(
        itemView!!
    ) {
        val recyclerView: RecyclerView

        init {
            recyclerView = itemView!!.findViewById(R.id.action_list)
            recyclerView.addItemDecoration(HorizontalSpacingDecoration(itemView.context))
            recyclerView.layoutManager =
                LinearLayoutManager(
                    itemView.context,
                    RecyclerView.HORIZONTAL,
                    false
                )
            LinearSnapHelper().attachToRecyclerView(recyclerView)
        }
    }

    /**
     * Shows empty tag views whose number equals the submitted list size. The bind method is empty,
     * so item contents are never read.
     */
    class SpacerAdapter constructor(
        callback: DiffUtil.ItemCallback<GenericValueItem<*>>
    ) : ListAdapter<GenericValueItem<*>, RecyclerView.ViewHolder>(callback), DecorationProvider {

        var itemWidth = 0

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        }

        override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            itemViewType: Int
        ): RecyclerView.ViewHolder {
            val holder = LayoutHolder.create(viewGroup, R.layout.item_route_list_tag)
            // itemWidth is read only when a holder is created, so changing it later does not
            // resize holders that already exist.
            holder.itemView.layoutParams.width = itemWidth
            return holder
        }

        override fun getItemSize(parent: RecyclerView?, position: Int): ItemSize? {
            if (position == RecyclerView.NO_POSITION) return null
            return ItemSize.MEDIUM
        }
    }

    /**
     * Shows a horizontal row of order plans, each bound by a ServicePlanHolder together with
     * orderInfo.
     */
    class OrderPlanAdapter(
        context: Context
    ) : ListAdapter<OrderPlan, RecyclerView.ViewHolder>(diffCallback), DecorationProvider {

        companion object {
            val diffCallback: DiffUtil.ItemCallback<OrderPlan> =
                object : DiffUtil.ItemCallback<OrderPlan>() {
                    // Both checks use equals, so a plan whose contents changed counts as a removal
                    // plus an insertion rather than an in-place change.
                    override fun areItemsTheSame(
                        oldItem: OrderPlan,
                        newItem: OrderPlan
                    ): Boolean {
                        return oldItem == newItem
                    }

                    override fun areContentsTheSame(
                        oldItem: OrderPlan,
                        newItem: OrderPlan
                    ): Boolean {
                        return oldItem == newItem
                    }
                }
        }

        /**
         * Read at bind time, so setting it after submitList affects only holders bound later.
         */
        var orderInfo: OrderInfoResponse? = null
        val itemWidth: Int = context.resources.getDimensionPixelSize(R.dimen.dp72)
        /**
         * Passed to every ServicePlanHolder. It forwards any click at a valid position to
         * listener.onPlanClick without passing the plan on.
         */
        val planClickListener = object : ItemClickListener {
            override fun onItemClick(position: Int, view: View) {
                val listener = listener ?: return
                if (position != RecyclerView.NO_POSITION) {
                    val orderPlan = getItem(position)
                    listener.onPlanClick()
                }
            }
        }

        var listener: PlanClickHandler? = null


        override fun getItemSize(parent: RecyclerView?, position: Int): ItemSize? {
            if (position == RecyclerView.NO_POSITION) return null
            return ItemSize.MEDIUM
        }

        /**
         * Each plan is bound together with the shared orderInfo, which may be null.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ServicePlanHolder).bind(getItem(position), orderInfo)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Every plan view gets the same dp72 width, read from resources in the constructor.
            val holder = ServicePlanHolder.create(parent, planClickListener)
            holder.itemView.layoutParams.width = itemWidth
            return holder
        }

    }
}
