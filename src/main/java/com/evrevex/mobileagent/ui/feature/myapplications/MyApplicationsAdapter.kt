/*
 * Shows a mixed list of GenericValueItem rows in a RecyclerView, and each row's viewType picks its
 * holder: separator title, order card, product chip row or alert. updateItems swaps in a whole new
 * list and sets the search query that highlights order text when rows are bound. Clicks on cards,
 * alerts and chips find their row again by adapter position and are forwarded to ItemListener. The
 * adapter also answers a divider decoration's questions about where dividers and medium gaps go.
 */
package com.evrevex.mobileagent.ui.feature.myapplications

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.ChipListAdapter
import app.list.ChipListAdapter2
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.HighlightFormatter as TextHighlighter
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import androidx.core.content.ContextCompat
import app.ui2.DividerItemDecoration.DecorationProvider
import app.ui2.DividerItemDecoration.DecorationStyle
import app.ui2.DividerItemDecoration.DividerAfterRule
import app.ui2.DividerItemDecoration.DividerProvider
import app.ui2.DividerItemDecoration.ItemSize
import app.ui2.HorizontalSpacingDecoration
import app.ui2.ItemClickListener as DispatchingCallback
import app.ui.holders.AlertItemHolder
import app.ui.holders.RecyclerViewHolder
import app.ui.holders.TextIconHolder
import app.ui.item.GenericValueItem
import app.ui.item.IconChipItem
import app.ui.holders.ChipItemHolder
import java.util.Locale

class MyApplicationsAdapter(val context: Context) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>(),
	DecorationProvider,
	DividerProvider,
	DividerAfterRule {

	/**
	 * Highlights the current search query in order text. updateItems sets its query before rows
	 * are rebound.
	 */
	val textFormatter = TextHighlighter(context)
	val items = ArrayList<Any?>()
	val recycledViewPool = RecyclerView.RecycledViewPool()
	/**
	 * One instance is shared by every alert holder, and it routes the clicked position to
	 * onAlertClick.
	 */
	val actionListener = DispatchingCallback { position, _ -> onAlertClick(position) }
	/**
	 * Receives every click event from the list. While it is null, clicks are dropped.
	 */
	@JvmField
	var itemListener: ItemListener? = null

	/**
	 * Drops positions past the end of the list and rows whose value is not an OrderModel, for
	 * example a click that arrives after updateItems has shrunk the list.
	 */
	val orderClickListener =
		DispatchingCallback { position: Int, v: View ->
			if (items.size <= position) return@DispatchingCallback
			val orderModel =
				((items[position] as? GenericValueItem<*>)?.value as? OrderModel) ?: return@DispatchingCallback
			itemListener?.onOrderClick(orderModel)
		}

	/**
	 * Uses the same guards as orderClickListener, then passes the pressed view and the order's
	 * contractId (as the filter) to onItemMenuClick.
	 */
	val orderLongClickListener =
		DispatchingCallback { position: Int, view: View ->
			if (items.size <= position) return@DispatchingCallback
			val orderModel =
				((items[position] as? GenericValueItem<*>)?.value as? OrderModel) ?: return@DispatchingCallback
			itemListener?.onItemMenuClick(view, orderModel, orderModel.contractId)
		}

	/**
	 * The query is set before notifyDataSetChanged, so every rebound row uses the new highlight. A
	 * null list leaves the adapter empty. The elements are copied into this adapter's own list, so
	 * later changes to the caller's list show only after the next call.
	 */
	fun updateItems(search: String, items: List<*>?) {
		textFormatter.setQuery(search)
		this.items.clear()
		if (items != null) {
			this.items.addAll(items)
		}
		notifyDataSetChanged()
	}

	override fun getItemCount()
	= items.size

	/**
	 * Every element must be a GenericValueItem, or this cast fails. Its viewType drives both
	 * onCreateViewHolder and onBindViewHolder.
	 */
	override fun getItemViewType(position: Int): Int {
		val item = items[position] as GenericValueItem<*>
		return item.viewType
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			1 -> {
				TextIconHolder.create(parent, R.layout.item_separator, false)
			}

			// Short taps on an order card go to orderClickListener through the constructor, and
			// long presses go to orderLongClickListener, which is set right after construction.
			2 -> {
				OrderViewHolder(
					LayoutInflater.from(parent.context).inflate(
						R.layout.item_order,
						parent,
						false
					),
					orderClickListener
				).also {
					it.longClickListener = orderLongClickListener
				}
			}

			// The nested chip list gets medium horizontal margins, a Flexbox layout and spacing
			// once per holder. Its adapter is supplied later, in onBindViewHolder.
			3 -> {
				RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_product_chips, parent, false))
					.also {
						val horizontalMargin = context.resources.getDimensionPixelSize(R.dimen.material_medium)
						val lp = it.itemView.layoutParams as ViewGroup.MarginLayoutParams
						lp.setMargins(horizontalMargin, lp.topMargin, horizontalMargin, lp.bottomMargin)
						it.itemView.layoutParams = lp
						val layoutManager = FlexboxLayoutManager(context)
						layoutManager.setFlexDirection(0)
						layoutManager.setJustifyContent(0)
						it.recyclerView.apply {
							this.layoutManager = layoutManager
							addItemDecoration(HorizontalSpacingDecoration(this@MyApplicationsAdapter.context))
							isNestedScrollingEnabled = false
						}
					}
			}

			// Every alert holder gets a small margin and the shared actionListener.
			4 -> {
				AlertItemHolder.Factory.create(parent, actionListener)
					.apply {
						setMargin(this@MyApplicationsAdapter.context.resources.getDimensionPixelSize(R.dimen.margin_small))
					}
			}

			else -> error("Unknown viewType")
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (holder.itemViewType) {
			1 -> {
				holder as TextIconHolder
				holder.setTitle((items[position] as GenericValueItem<*>).value as String)
			}

			2 -> {
				holder as OrderViewHolder
				val orderModel = (items[position] as GenericValueItem<*>).value as OrderModel
				// Address, number, name and seller text all pass through textFormatter, so they
				// show the search highlight.
				holder.addressText.text = textFormatter(orderModel.address)
				holder.orderNumberText.text = textFormatter("Заявка №" + orderModel.contractId)
				// The number text is set even when contractId is empty, but then it is hidden.
				ViewUtils.setVisible(holder.orderNumberText, JsonStringUtils.isNotEmpty(orderModel.contractId))
				holder.personNameText.text = textFormatter(orderModel.fullName)
				if (JsonStringUtils.isNotEmpty(orderModel.sellerFullName)) {
					holder.sellerText.text =
						textFormatter(context.getString(R.string.seller_name, orderModel.sellerFullName))
					ViewUtils.setVisible(holder.sellerText, true)
				} else {
					ViewUtils.setVisible(holder.sellerText, false)
				}
				// The status card takes its background from the color resource held in
				// statusDetails.context. The card is hidden when there are no common details.
				orderModel.statusCommonDetails?.let { statusDetails ->
					holder.statusCard.setCardBackgroundColor(ContextCompat.getColor(context, statusDetails.context))
					holder.statusText.text = statusDetails.text
					holder.statusIcon.setImageResource(statusDetails.iconRes)
					ViewUtils.setVisible(holder.statusCard, true)
				} ?: run {
					ViewUtils.setVisible(holder.statusCard, false)
				}
				// The clarification card always uses the neutral color, and its chip shows the
				// time left until statusDetails.till.
				orderModel.statusDetails?.let { statusDetails ->
					holder.clarificationCard.setCardBackgroundColor(
						ContextCompat.getColor(context, R.color.status_neutral_container)
					)
					holder.clarificationText.text = statusDetails.cardText
					holder.clarificationChip.apply {
						setChipIconResource(R.drawable.ic_access_time)
						setChipStrokeColorResource(R.color.status_neutral)
						val currentTimeMillis = System.currentTimeMillis()
						// A passed deadline is clamped to 0, so it reads 0ч00м. For example,
						// 5,400,000 ms gives 1 hour and 90 % 60 = 30 minutes, which shows as
						// 1ч30м.
						val duration = Math.max(0L, statusDetails.till - currentTimeMillis)
						// hours and minutes left until the deadline
						text = String.format(
							Locale.getDefault(), "%dч%02dм",
							(duration / 3600000L).toInt(),
							(duration / 60000L % 60).toInt()
						)
					}
					ViewUtils.setVisible(holder.clarificationCard, true)
				} ?: run {
					ViewUtils.setVisible(holder.clarificationCard, false)
				}
				val chips = orderModel.chips
				if (CollectionUtils.isNotEmpty(chips)) {
					holder.productsList.apply {
						// Each bind creates a new two-column GridLayoutManager and a new
						// ChipListAdapter2. The adapter's listener pair carries this adapter and
						// the bound order.
						layoutManager = GridLayoutManager(this@MyApplicationsAdapter.context, 2)
						val chipAdapter = ChipListAdapter2().apply {
							listener = Pair(this@MyApplicationsAdapter, orderModel)
						}
						adapter = chipAdapter
						chipAdapter.submitList(chips)
						visibility = View.VISIBLE
					}
				} else {
					holder.productsList.apply {
						// The adapter is cleared so that a recycled holder does not keep showing
						// the previous order's chips.
						adapter = null
						visibility = View.GONE
					}
				}
			}

			3 -> {
				holder as RecyclerViewHolder
				// An unchecked cast, so the row's value must be a list of ChipModel. A new adapter
				// is made on every bind, and its chip clicks go to onChipClick.
				val chips = (items[position] as GenericValueItem<*>).value as List<ChipItemHolder.ChipModel>
				val adapter = ChipListAdapter().apply {
					listener = object : ChipListAdapter.OnChipClickListener {
						override fun onChipClick(view: View, item: ChipItemHolder.ChipModel) = this@MyApplicationsAdapter.onChipClick(item)
					}
				}
				holder.recyclerView.adapter = adapter
				adapter.submitList(chips)
			}

			4 -> {
				holder as AlertItemHolder
				val alertModel = (items[position] as GenericValueItem<*>).value as AlertItemHolder.AlertModel
				holder.bind(alertModel)
			}

			else -> error("Unknown viewType")
		}
	}

	/**
	 * Returns MEDIUM only for a product row. For example, items [alert, chips] at position 1 have
	 * previous type 4, so this returns null. Position 0 has no previous row, so it counts as not
	 * following an alert. A position past the end gets type NO_POSITION and no size.
	 */
	override fun getItemSize(parent: RecyclerView, itemPosition: Int): ItemSize? {
		if (itemPosition != RecyclerView.NO_POSITION) {
			val type = if (itemPosition < items.size) (items[itemPosition] as GenericValueItem<*>).viewType else RecyclerView.NO_POSITION
			val previousType = if (itemPosition != 0) (items[itemPosition - 1] as GenericValueItem<*>).viewType else RecyclerView.NO_POSITION
			// product rows get a medium gap unless they follow an alert
			if (type == 3 && previousType != 4) {
				return ItemSize.MEDIUM
			}
		}
		return null
	}

	override fun getDividerType(parent: RecyclerView) = DecorationStyle.DIVIDER

	/**
	 * A divider follows only order cards, and NO_POSITION never gets one.
	 */
	override fun isDividerAfter(parent: RecyclerView, itemPosition: Int)
	= itemPosition != RecyclerView.NO_POSITION && (items[itemPosition] as GenericValueItem<*>).viewType == 2

	/** An alert row's click passes the row's first id (the presenter's click id) to the listener. */
	fun onAlertClick(position: Int) {
		// NO_POSITION is ignored, because it means the holder is no longer bound to a row.
		if (position != RecyclerView.NO_POSITION) {
			if (itemListener != null) {
				val id = (items[position] as GenericValueItem<*>).ids[0]
				itemListener!!.onPositionClick(id)
			}
		}
	}

	/** A product chip's click passes the chip's id to the listener. */
	fun onChipClick(chipModel: ChipItemHolder.ChipModel) {
		val listener = itemListener
		if (listener != null) {
			// The chip id is cast to Int, so chips in this list must carry Int ids.
			listener.onPositionClick(chipModel.id as Int)
		}
	}

	/**
	 * Intercepts touches that land on empty space in the inner product list, where no child view
	 * is under the point. It hands them to the parent view's onTouchEvent, so a tap between chips
	 * reaches the order card instead of being consumed by the inner list.
	 */
	class NestedTouchListener : RecyclerView.OnItemTouchListener {
		override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent)
		= rv.findChildViewUnder(e.x, e.y) == null

		override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
			(rv.parent as? View)?.onTouchEvent(e)
		}

		/**
		 * Disallow requests are ignored, and interception keeps depending only on the touch point.
		 */
		override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
	}

	// ----------------------------------------------
	// OrderViewHolder
	// ----------------------------------------------

	class OrderViewHolder(view: View, val clickListener: DispatchingCallback?)
		: RecyclerView.ViewHolder(view), View.OnClickListener, View.OnLongClickListener {

		val orderNumberText: TextView = view.findViewById(R.id.order_number)
		val addressText: TextView = view.findViewById(R.id.address)
		val personNameText: TextView = view.findViewById(R.id.person_name)
		val sellerText: TextView = view.findViewById(R.id.seller)
		val statusCard: MaterialCardView = view.findViewById(R.id.status_card)
		/**
		 * The status icon and text are looked up inside statusCard by the platform ids, so they
		 * are not confused with matching ids elsewhere in the card.
		 */
		val statusIcon: ImageView = statusCard.findViewById(android.R.id.icon)
		val statusText: TextView = statusCard.findViewById(android.R.id.text1)
		val clarificationCard: MaterialCardView = view.findViewById(R.id.clarification_card)
		val clarificationChip: Chip = clarificationCard.findViewById(R.id.chip)
		val clarificationText: TextView = clarificationCard.findViewById(android.R.id.text1)
		/**
		 * The inner list does not nested-scroll, and the touch listener passes taps on empty space
		 * up to the card.
		 */
		val productsList: RecyclerView = view.findViewById<RecyclerView>(R.id.product_list).apply {
			isNestedScrollingEnabled = false
			addOnItemTouchListener(NestedTouchListener())
		}

		var longClickListener: DispatchingCallback? = null

		override fun onClick(v: View) {
			clickListener?.onItemClick(
				adapterPosition,
				v
			)
		}

		/**
		 * Returns true, consuming the event, only when a long-click listener is set. Otherwise it
		 * returns false, and the press is left unhandled.
		 */
		override fun onLongClick(v: View): Boolean {
			return longClickListener?.let {
				it.onItemClick(adapterPosition, v)
				true
			} ?: false
		}

		/**
		 * Runs after all the view fields above are initialized, so both listeners are attached to
		 * a fully set-up holder.
		 */
		init {
			view.setOnClickListener(this)
			view.setOnLongClickListener(this)
		}

	}

	// ----------------------------------------------
	// ItemListener
	// ----------------------------------------------

	interface ItemListener {

		/**
		 * Called for a short tap on an order card.
		 */
		fun onOrderClick(order: OrderModel)

		/**
		 * Called with an alert row's first id or a chip's id.
		 */
		fun onPositionClick(id: Int)

		/**
		 * Called on a long press, with the pressed view and the order's contractId as the filter.
		 */
		fun onItemMenuClick(view: View, order: OrderModel, filter: String?)

	}

}
