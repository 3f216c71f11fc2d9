/*
 * Hosts the entrance list screen for one house, given by the "house_id" argument. hasPresenter
 * pulls dependencies from AppComponentHolder and must run before the moxy presenter is first
 * created, because creation uses presenterFactory. onCreateView builds the adapter, the divider
 * decoration and an LceController over the list, loading, error and empty views. The presenter
 * then drives the screen through showEntrances, the two loading styles and showMessage. Tapping an
 * entrance opens HouseEntranceAdvertisingFragment for that house and entrance number through the
 * presenter's router.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_entrances

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.routelist.HouseEntrance
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseEntranceAdvertisingFragment
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import app.ui2.DividerItemDecoration
import app.AppComponentHolder
import entrances.HouseEntrancesView
import com.evrevex.mobileagent.ui.adapter.item.TypedItem
import lce.LceController
import moxy.ktx.moxyPresenter
import app.ui.BaseFragment
import app.ui.FragmentScreen

class HouseEntrancesFragment : BaseFragment(), HouseEntrancesView {

    /**
     * Assigned in hasPresenter; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenterFactory: HouseEntrancesPresenter.HouseEntrancesPresenterFactory

    /**
     * Needs the "house_id" argument that newInstance sets; without it the !! throws when the
     * presenter is created.
     */
    private val presenter by moxyPresenter {
        presenterFactory.create(requireArguments().getString("house_id")!!)
    }

    private lateinit var lce: LceController
    private lateinit var adapter: HouseEntrancesAdapter
    private var snackbar: Snackbar? = null

    override fun getTitleResId() = 2131821619

    private val entranceClickListener = object : HouseEntrancesAdapter.OnEntranceClickListener {
        override fun onEntranceClick(entrance: HouseEntrance) {
            val currentPresenter = this@HouseEntrancesFragment.presenter
            // Rows without a number open nothing; the placeholder rows the presenter builds always
            // have one.
            val number = entrance.number ?: return
            val houseId = currentPresenter.houseId
            val fragment = HouseEntranceAdvertisingFragment()
            fragment.arguments = Bundle().apply {
                putString("house_id", houseId)
                putInt("house_entrance", number)
                putString("class_name", HouseEntranceAdvertisingFragment::class.java.name)
            }
            currentPresenter.router.navigateToScreen(FragmentScreen(fragment))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131493000, container, false)

        val listView = view.findViewById<View>(R.id.listView)
        val loadingView = view.findViewById<View>(R.id.loadingView)
        val errorView = view.findViewById<View>(R.id.errorView)
        val emptyView = view.findViewById<View>(R.id.emptyView)

        // The listener is attached before the adapter reaches the RecyclerView, so it is in place
        // before any row is tapped.
        adapter = HouseEntrancesAdapter(requireContext()).also {
            it.entranceClickListener = entranceClickListener
        }

        val recyclerView = listView as RecyclerView

        // The decoration asks the adapter, as its DecorationProvider, for each row's divider size.
        val decorationBuilder = DividerItemDecoration.Builder()
        decorationBuilder.context = activity
        decorationBuilder.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(decorationBuilder))

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        // With clipToPadding off and scrollbars outside the padding, rows scroll through the
        // padded area instead of being cut off at its edge.
        recyclerView.clipToPadding = false
        recyclerView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        recyclerView.setPadding(
                resources.getDimensionPixelSize(2131165382),
                resources.getDimensionPixelSize(2131165387),
                resources.getDimensionPixelSize(2131165382),
                resources.getDimensionPixelSize(2131165387)
        )

        // Switches among the list, loading, error and empty views, and is given the adapter as
        // well.
        lce = LceController(listView, loadingView, errorView, emptyView)
        lce.setAdapter(adapter)

        return view
    }

    /**
     * Copies the current rows before replacing them in place. Without the copy, the callback's old
     * list would be the same object as the new one, and DiffUtil would find no changes. Only
     * model.value is used; the wrapper's own view type is ignored.
     */
    override fun showEntrances(model: TypedItem<ArrayList<TypedItem<*>>>) {
        val adapter = this.adapter
        val items = adapter.items
        val oldItems = ArrayList(items)
        val diffCallback = adapter.sections
        diffCallback.oldItems = oldItems
        items.clear()
        items.addAll(model.value)
        diffCallback.newItems = items
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter)
    }

    override fun showLoading() {
        lce.showLoading()
    }

    override fun hideLoading() {
        lce.hideLoading()
    }

    /** The progress over the screen while an entrance list reloads. */
    override fun setLoading(loading: Boolean) {
        // Shows full-screen progress with the waiting text, used for loads started with
        // withLoading. showLoading and hideLoading instead switch the lce views.
        ViewUtils.showProgress(this, loading, getString(R.string.waiting_text))
    }

    /**
     * Dismisses any earlier snackbar first, so at most one message shows at a time.
     */
    override fun showMessage(message: String) {
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG).also { it.show() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides a message that is still showing when the fragment is destroyed.
        snackbar?.dismiss()
    }

    /**
     * Fills eventSubscriber, tracker and presenterFactory from the app component, and always
     * returns true.
     */
    override fun hasPresenter(): Boolean {
        AppComponentHolder.component.let { component ->
            eventSubscriber = component.eventSubscriberProvider.get()
            tracker = component.trackerProvider.get()
            component.eventBusProvider.get()
            component.mainNavigatorProvider.get()
            presenterFactory = component.houseEntrancesPresenterFactoryProvider.get()
        }
        return true
    }

    companion object {
        /**
         * Builds the fragment with the "house_id" argument its presenter needs.
         */
        fun newInstance(houseId: String) = HouseEntrancesFragment().apply {
            arguments = Bundle().apply {
                putString("house_id", houseId)
                putString("class_name", HouseEntrancesFragment::class.java.name)
            }
        }
    }

}
