/*
 * Shows the work options for one house or house group as a list and sends each chosen option to
 * the matching screen. hasPresenter fills presenterFactory, and the Moxy presenter is then built
 * from the "house_id" argument and the group id read from the arguments. The presenter drives the
 * screen through showItems, showLoading, showContent and showMessage, which use the adapter and
 * LceController that onCreateView creates, so the view must exist before those callbacks arrive.
 * Row taps come back through actionListener, which takes the ids and the router from the
 * presenter.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_work

import app.ui.BaseFragment
import app.ui.FragmentScreen
import app.AppComponentHolder
import app.dialog.AlertDialogFragment
import housework.HouseWorkView
import app.navigation.MainNavigator
import houseworkmvp.HouseWorkViewState
import lce.LceController
import app.ui2.DividerItemDecoration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.ui.feature.routelist.house_group_info.HouseGroupInfoFragment
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFragment
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar

import moxy.ktx.moxyPresenter

class HouseWorkFragment : BaseFragment(), HouseWorkView {

    companion object {
        /**
         * Puts the house id and group id in the arguments; the group id goes in as Serializable so
         * a null id is kept, and class_name records this fragment's class.
         */
        fun newInstance(houseId: String, houseGroupId: Int?): HouseWorkFragment {
            val fragment = HouseWorkFragment()
            val bundle = Bundle()
            bundle.putString("house_id", houseId)
            bundle.putSerializable("house_group_id", houseGroupId)
            bundle.putString("class_name", HouseWorkFragment::class.java.name)
            fragment.arguments = bundle
            return fragment
        }

        /** The house's screens not in the build yet, opened by class name with the house and group. */
        fun screen(className: String, houseId: String?, houseGroupId: Int?) = MainNavigator.fragment(className).apply {
            // The arguments use the same keys as newInstance, so the opened screen can read the
            // house and group the same way.
            arguments = Bundle().apply {
                putString("house_id", houseId)
                putSerializable("house_group_id", houseGroupId)
                putString("class_name", className)
            }
        }
    }

    /**
     * Set in hasPresenter; reading the presenter before that throws, because this field is
     * lateinit.
     */
    lateinit var presenterFactory: HouseWorkPresenter.Factory

    /**
     * Built by the factory when the delegate first creates it, from the house id in the arguments
     * and houseGroupId below.
     */
    val presenter: HouseWorkPresenter by moxyPresenter {
        presenterFactory.create(requireArguments().getString("house_id"), houseGroupId)
    }

    /**
     * Read once from the arguments; null means a single house rather than a group.
     */
    val houseGroupId: Int? by lazy {
        requireArguments().getSerializable("house_group_id") as Int?
    }

    lateinit var lce: LceController
    lateinit var adapter: HouseWorkAdapter
    /**
     * Kept so that a newer message or onDestroy can dismiss the snackbar already showing.
     */
    var snackbar: Snackbar? = null

    val actionListener = object : HouseWorkAdapter.Listener {
        override fun onAction(action: Int) {
            // Action 1 opens the info card and action 2 opens the advertising screen; any other
            // value does nothing.
            when (action) {
                1 -> {
                    val presenter = presenter
                    val houseId = presenter.houseId
                    val router = presenter.router
                    val groupId = presenter.houseGroupId
                    // A house group opens the group card, a single house opens the house card
                    if (groupId != null) {
                        router.navigateTo(FragmentScreen(HouseGroupInfoFragment.newInstance(groupId, houseId)))
                        return
                    }
                    router.navigateTo(FragmentScreen(HouseInfoFragment.newInstance(houseId)))
                }
                2 -> {
                    val presenter = presenter
                    // In offline mode only a message is shown and no screen is opened.
                    if (presenter.settings.isOfflineModeEnabled()) {
                        presenter.viewState.showMessage("\u0420\u0430\u0437\u043c\u0435\u0449\u0435\u043d\u0438\u0435 \u0440\u0435\u043a\u043b\u0430\u043c\u044b \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u043e \u0432 \u043e\u0444\u043b\u0430\u0439\u043d-\u0440\u0435\u0436\u0438\u043c\u0435")
                        return
                    }
                    // The advertising screen is created by class name through screen, with the
                    // presenter's house and group ids.
                    val fragment = screen("com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingFragment", presenter.houseId, presenter.houseGroupId)
                    presenter.router.navigateTo(FragmentScreen(fragment))
                }
            }
        }
    }

    /**
     * Fills eventSubscriber, tracker and presenterFactory from the app component, then returns
     * true.
     */
    override fun hasPresenter(): Boolean {
        // Injects the base fragment's dependencies and the presenter factory
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        presenterFactory = component.houseWorkPresenterFactoryProvider.get()
        return true
    }

    override fun showItems(model: HouseWorkViewState) {
        // Snapshots the old rows before the adapter's own list is replaced in place, so the diff
        // callback compares the snapshot with the new rows and DiffUtil sends only the changes to
        // the adapter.
        val items = adapter.items
        val oldItems = ArrayList(items)
        val diffCallback = adapter.diffCallback
        diffCallback.oldItems = oldItems
        items.clear()
        items.addAll(model.items)
        diffCallback.newItems = items
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter)
    }

    override fun showLoading() {
        lce.showLoading()
    }

    override fun showContent() {
        lce.showContent()
    }

    override fun showMessage(message: String) {
        // The earlier snackbar is dismissed first, so messages replace each other instead of
        // stacking.
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, 0)
        snackbar?.show()
    }

    override fun getTitleResId(): Int {
        // The title depends only on whether a group id was passed.
        return if (houseGroupId != null) {
            2131821623
        } else {
            2131821628
        }
    }

    /**
     * Inflates the layout, attaches the adapter with actionListener to the RecyclerView and builds
     * the LceController that switches among the data, loading, error and empty views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_house_work, container, false)

        val contentView: View = view.findViewById(R.id.data)
        val progressLayout: View = view.findViewById(R.id.loading)
        val errorLayout: View = view.findViewById(R.id.error)
        val emptyLayout: View = view.findViewById(R.id.empty)

        adapter = HouseWorkAdapter(requireContext())
        adapter.listener = actionListener

        with(contentView as RecyclerView) {
            val decorationBuilder = DividerItemDecoration.Builder()
            decorationBuilder.context = activity
            decorationBuilder.adapter = this@HouseWorkFragment.adapter
            addItemDecoration(DividerItemDecoration(decorationBuilder))
            layoutManager = LinearLayoutManager(activity)
            adapter = this@HouseWorkFragment.adapter
            // With clipToPadding off, rows scroll through the padding set below instead of being
            // cut at its edge.
            clipToPadding = false
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

            val horizontalPadding = this@HouseWorkFragment.resources.getDimensionPixelSize(2131165382)
            val verticalPadding = this@HouseWorkFragment.resources.getDimensionPixelSize(2131165387)
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        }

        // The controller gets the same adapter as the list.
        lce = LceController(contentView, progressLayout, errorLayout, emptyLayout).apply {
            setAdapter(this@HouseWorkFragment.adapter)
        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any snackbar still showing, so it does not outlive the fragment.
        snackbar?.dismiss()
    }

    override fun hasMenu(): Boolean {
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(2131558407, menu)
    }

    /**
     * The info item shows an AlertDialogFragment with a fixed message under the tag
     * "MessageDialog" and returns true; other items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.info -> {
                val message = getString(2131821064)
                AlertDialogFragment().apply {
                    arguments = Bundle().apply {
                        putCharSequence("message_string", message)
                    }
                }.show(parentFragmentManager, "MessageDialog")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
