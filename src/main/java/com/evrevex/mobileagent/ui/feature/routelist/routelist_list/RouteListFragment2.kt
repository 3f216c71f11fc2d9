/*
 * Hosts the route list screen. It builds the house card list with dividers and loading, empty and
 * error states, and renders what RouteListLisPresenter pushes through HouseListView. showSummary
 * swaps the adapter's items and dispatches a DiffUtil result. Tapping a card asks the presenter's
 * router to open a details bottom sheet. The navigation drawer is locked while the screen is
 * started.
 */
package com.evrevex.mobileagent.ui.feature.routelist.routelist_list

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppComponentHolder
import app.housecard.HouseCardDetailsViewState
import lce.LceController
import app.presenter.RouteListFilter
import app.routelist4.HouseItem
import app.routelist4.HouseListView
import app.ui.BaseFragment
import app.ui.item.GenericValueItem
import app.ui2.DividerItemDecoration
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsFragment
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.gms.internal.measurement.Z6_2
import com.google.android.material.snackbar.Snackbar
import moxy.ktx.moxyPresenter

class RouteListFragment2 : BaseFragment(), HouseListView {

  companion object

  /**
   * The filter comes from the "initial_filter" argument that the screen (ActionScreen) sets. If it
   * is missing or of another type, a default RouteListFilter is used.
   */
  private val presenter: RouteListLisPresenter by moxyPresenter {
    // presenterFactory is lateinit, so hasPresenter must have run before this block first creates
    // the presenter; otherwise an UninitializedPropertyAccessException is thrown.
    presenterFactory.create(
      arguments?.getParcelable<Parcelable>("initial_filter") as? RouteListFilter ?: RouteListFilter())
  }
  lateinit var presenterFactory: RouteListLisPresenter.PresenterFactory

  override fun getTitleResId(): Int = R.string.title_route_list
  /**
   * Besides answering true, this fills eventSubscriber, tracker and presenterFactory from the app
   * component.
   */
  override fun hasPresenter(): Boolean {
    val appComponent = AppComponentHolder.component
    eventSubscriber = appComponent.eventSubscriberProvider.get()
    tracker = appComponent.trackerProvider.get()
    presenterFactory = appComponent.routeListListPresenterFactoryProvider.get()
    return true
  }

  lateinit var lceView: LceController
  lateinit var adapter: HouseCardAdapter
  /**
   * The last error snackbar is kept so that a new error or onDestroy can dismiss it.
   */
  var snackbar: Snackbar? = null

  val itemClickListener: HouseCardAdapter.OnHouseCardClickListener = object : HouseCardAdapter.OnHouseCardClickListener {
    override fun onHouseCardClick(item: HouseItem) {
      with(presenter) {
        // The sheet's arguments are built from the tapped card's houseCard and the fragment
        // context.
        router.openBottomSheet(
          HouseCardDetailsFragment.newArguments(context, item.houseCard))
      }
    }
  }

  override fun showSummary(model: HouseCardDetailsViewState) {
    val items = adapter.items
    val itemsDiffer = adapter.itemsDiffer
    // A copy is needed because items is cleared and refilled in place. Without it, oldItems and
    // newItems would be the same list and the diff would find no changes.
    itemsDiffer.oldItems = ArrayList(items)

    items.clear()
    // model.items is added as-is. The unchecked cast assumes every entry is a GenericValueItem the
    // adapter can bind.
    @Suppress("UNCHECKED_CAST")
    items.addAll(model.items)

    itemsDiffer.newItems = items
    // Example: going from old [A, B] to new [B, C] dispatches a removal of A and an insertion of C
    // rather than a full rebind, provided itemsDiffer treats both B entries as the same item.
    DiffUtil.calculateDiff(itemsDiffer).dispatchUpdatesTo(adapter)
  }

  override fun showProgress() {
    lceView.showLoading()
  }

  override fun showError(message: String) {
    // Only one snackbar stays on screen at a time. requireView throws if the fragment's view is
    // gone.
    snackbar?.dismiss()
    snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG).apply {
      show()
    }
  }

  override fun showState(errorBundle: Z6_2) {
    lceView.setError(errorBundle)
    lceView.showError()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val contentView = inflater.inflate(R.layout.fragment_route_list_list, container, false)

    val recyclerView = contentView.findViewById<RecyclerView>(R.id.list)
    val progressContainer = contentView.findViewById<View>(R.id.progress_container)
    val emptyContainer = contentView.findViewById<View>(R.id.empty_container)
    val errorContainer = contentView.findViewById<View>(R.id.error_container)

    val context: Context = requireContext()

    adapter = HouseCardAdapter(context).apply {
      itemClickListener = this@RouteListFragment2.itemClickListener
    }
    val decorationBuilder = DividerItemDecoration.Builder()
    decorationBuilder.context = activity
    // The adapter serves as both the divider provider and the divider rule, so dividers follow
    // isDividerAfter.
    decorationBuilder.adapter = adapter
    decorationBuilder.drawableRes = R.drawable.list_item_divider
    recyclerView.addItemDecoration(DividerItemDecoration(decorationBuilder))
    // With clipToPadding off, the medium_margin padding at top and bottom scrolls with the content
    // instead of clipping it. SCROLLBARS_OUTSIDE_OVERLAY draws the scrollbar over that padding.
    recyclerView.clipToPadding = false
    recyclerView.setPadding(
      0,
      resources.getDimensionPixelSize(R.dimen.medium_margin),
      0,
      resources.getDimensionPixelSize(R.dimen.medium_margin))
    recyclerView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
    recyclerView.layoutManager = LinearLayoutManager(activity)
    recyclerView.adapter = adapter

    // lceView is lateinit, so showProgress and showState need onCreateView to have run first.
    this.lceView = LceController(
      recyclerView,
      progressContainer,
      errorContainer,
      emptyContainer)
    lceView.setAdapter(adapter)
    return contentView
  }

  override fun onDestroy() {
    super.onDestroy()
    // Dismissing the snackbar here keeps it from outliving the fragment.
    snackbar?.dismiss()
  }

  override fun onStart() {
    super.onStart()
    setDrawerLocked(true)
  }

  override fun onStop() {
    // The drawer is unlocked before super.onStop, mirroring onStart, where it is locked after
    // super.onStart.
    setDrawerLocked(false)
    super.onStop()
  }
}
