/*
 * Shows house cards in a RecyclerView and reports taps on them. The fragment fills the public
 * items list and itemsDiffer. Each entry must be a GenericValueItem whose viewType is
 * HouseCardViewHolder.VIEW_TYPE and whose value is a HouseItem; any other view type throws in
 * onCreateViewHolder or onBindViewHolder. Each holder forwards its click to clickDispatcher, which
 * looks up the item at the holder's adapter position and passes its HouseItem to
 * itemClickListener. The adapter also tells DividerItemDecoration which rows get a divider.
 */
package com.evrevex.mobileagent.ui.feature.routelist.routelist_list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemClickListener
import app.routelist4.HouseItem
import app.ui.item.GenericValueItem
import app.ui2.DividerItemDecoration
import app.ui2.ItemDiffCallback
import views.ViewInflater
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.util.JsonStringUtils as StringUtils
import com.evrevex.mobileagent.util.ViewUtils

class HouseCardAdapter(context: Context) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>(),
  DividerItemDecoration.DividerAfterRule,
  DividerItemDecoration.DividerProvider {

  /**
   * The fragment clears and refills this list in place before dispatching a diff, so the adapter
   * and the fragment work on the same list object.
   */
  val items = ArrayList<GenericValueItem<*>>()
  /**
   * Holds the old and new lists that the fragment sets before each DiffUtil run.
   */
  val itemsDiffer = ItemDiffCallback()

  var itemClickListener: OnHouseCardClickListener? = null
  val clickDispatcher: ItemClickListener =
    object : ItemClickListener {
      override fun onItemClick(position: Int, view: View?) {
        // A holder whose item was removed or is not yet laid out reports NO_POSITION (-1).
        // Indexing items with it would throw, so such taps are dropped, as are taps while no
        // listener is set.
        if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
          itemClickListener!!.onHouseCardClick(
            items[position].value as HouseItem
          )
        }
      }
    }

  override fun getDividerType(parent: RecyclerView) = DividerItemDecoration.DecorationStyle.DIVIDER

  /**
   * Only house card rows get a divider after them; the NO_POSITION check comes first so items[-1]
   * is never read.
   */
  override fun isDividerAfter(parent: RecyclerView, position: Int): Boolean {
    return position != RecyclerView.NO_POSITION && items[position].viewType == HouseCardViewHolder.VIEW_TYPE
  }

  override fun getItemCount() = items.size

  override fun getItemViewType(position: Int) = items[position].viewType

  override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    when (viewHolder.itemViewType) {
      HouseCardViewHolder.VIEW_TYPE -> {
        val holder = viewHolder as HouseCardViewHolder
        val houseItem = items[position].value as HouseItem
        holder.addressView.text = houseItem.address
        holder.distanceView.text = houseItem.distance
        // The distance line is shown only when StringUtils.isEmpty reports text; the presenter
        // leaves distance null when either location is unknown.
        ViewUtils.setVisible(holder.distanceView, !StringUtils.isEmpty(houseItem.distance))
        holder.statusView.text = houseItem.status
        holder.flatsView.text = houseItem.flatQuantity
        holder.competitorCountView.text = houseItem.competitorCount
        holder.competitorListView.text = houseItem.competitors
        // Visibility is judged from the text just set on the view, so it follows whatever the
        // HouseItem supplied.
        ViewUtils.setVisible(holder.competitorListView, !StringUtils.isEmpty(holder.competitorListView.text))
        holder.technologyView.text = houseItem.technologies
        ViewUtils.setVisible(holder.technologyView, !StringUtils.isEmpty(holder.technologyView.text))
      }
      else -> throw IllegalStateException("Unknown viewType")
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    when (viewType) {
      HouseCardViewHolder.VIEW_TYPE -> {
        // The !! turns a null inflation result into an immediate exception instead of a broken
        // holder.
        val view = ViewInflater.inflate(parent, R.layout.list_item_house_card, parent, false)!!
        return HouseCardViewHolder(view, clickDispatcher)
      }
      else -> throw IllegalStateException("Unknown viewType")
    }
  }

  class HouseCardViewHolder(
    view: View,
    val clickDispatcher: ItemClickListener?)
    : RecyclerView.ViewHolder(view), View.OnClickListener {

    val addressView: TextView = view.findViewById(R.id.address)
    val distanceView: TextView = view.findViewById(R.id.distance)
    val statusView: TextView = view.findViewById(R.id.status)
    val flatsView: TextView = view.findViewById(R.id.flats)
    val competitorCountView: TextView = view.findViewById(R.id.competitor_count)
    val competitorListView: TextView = view.findViewById(R.id.competitor_list)
    val technologyView: TextView = view.findViewById(R.id.technology_list)

    companion object {
      const val VIEW_TYPE = 1
    }

    /**
     * The whole card view is the tap target.
     */
    init {
      view.setOnClickListener(this)
    }

    /**
     * adapterPosition is read at click time, so it reflects inserts and removals made after
     * binding.
     */
    override fun onClick(v: View) {
      clickDispatcher?.onItemClick(adapterPosition, v)
    }
  }

  interface OnHouseCardClickListener {
    fun onHouseCardClick(item: HouseItem)
  }
}
