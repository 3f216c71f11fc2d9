/*
 * Shows the offline order as a list of cards and turns taps on them into screen launches or a
 * save. The presenter builds the rows, and showItems copies them into OrderItemsAdapter and diffs
 * the old list against the new one. An LceController then chooses between the list and the empty
 * view. Taps come back from the adapter as an action id plus a payload: 1 to 3 open the contact,
 * services and comment screens, and 4 chains loading, preparing and saving the order before
 * handing the outcome to the presenter's onOrderSaved. The answer to the resulting dialog reaches
 * closeScreen, which finishes the activity with RESULT_OK.
 */
package com.evrevex.mobileagent.ui.feature.offline.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppComponentHolder
import app.ui.AppProperties
import app.ui.BaseFragment
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.ui.FactoryActivity
import app.ui2.DividerItemDecoration
import com.evrevex.mobileagent.ui.adapter.item.TypedItem
import com.evrevex.mobileagent.ui.feature.common.FormElementActivity
import com.evrevex.mobileagent.ui.feature.common.FormElementFragment
import com.evrevex.mobileagent.ui.feature.services.serviceschoose.ServicesChooseFragment
import com.evrevex.mobileagent.ui.feature.subscriber.contactdata.ContactDataFragment
import com.evrevex.mobileagent.util.TaskUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import app.dialog.AlertDialogFragment
import moxy.ktx.moxyPresenter
import app.holder.ResultHolder
import lce.LceController

class OfflineOrderFragment : BaseFragment(), OfflineOrderView {
    /**
     * Set in hasPresenter and read by the presenter delegate's factory, so the presenter must not
     * be created before hasPresenter runs; reading this lateinit earlier throws.
     */
    lateinit var dependencyHolder: javax.inject.Provider<OfflineOrderPresenter>
    private lateinit var lce: LceController
    private lateinit var adapter: OrderItemsAdapter
    /**
     * The last snackbar shown, kept so showMessage can replace it and onDestroy can dismiss it.
     */
    private var snackbar: Snackbar? = null

    /**
     * Moxy builds the presenter through this delegate from the injected provider.
     */
    private val presenter by moxyPresenter { dependencyHolder.get() }

    private val itemActionListener: OrderItemsAdapter.ItemActionListener =
        object : OrderItemsAdapter.ItemActionListener {
            // These ids match the last argument the presenter passes to each card: 1 subscriber, 2
            // services, 3 comment, 4 save. Any other id does nothing.
            override fun onItemAction(actionType: Int, payload: Any?) {
                when(actionType) {
                    1 -> {
                        val intent = Intent(activity, FactoryActivity::class.java)
                        // Both editor screens run inside FactoryActivity and get
                        // OFFLINE_PROPERTIES, the same properties the presenter uses to decide
                        // whether a subscriber is selected.
                        intent.putExtras(ContactDataFragment.newArguments(AppProperties.OFFLINE_PROPERTIES))
                        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.set_contact_data_title))
                        startActivity(intent)
                    }
                    2 -> {
                        val intent = Intent(activity, FactoryActivity::class.java)
                        intent.putExtras(ServicesChooseFragment.createArguments(AppProperties.OFFLINE_PROPERTIES))
                        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.set_services_title))
                        intent.putExtra("toolbar", true)
                        startActivity(intent)
                    }
                    3 -> {
                        val intent = Intent(activity, FormElementActivity::class.java)
                        val extras = Bundle()
                        // The form reports its text back under ID_KEY, which the presenter
                        // subscribes to. The payload is the current comment and is passed as the
                        // starting value; a null or non-string payload gives null.
                        extras.putString("id", OfflineOrderView.ID_KEY)
                        extras.putString("hint", getString(R.string.order_comment_title))
                        extras.putBoolean("multiline", true)
                        extras.putString("value", payload as? String)
                        extras.putString("class_name", FormElementFragment::class.java.name)
                        intent.putExtras(extras)
                        intent.putExtra("nav_type", 1)
                        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.application_set_comment))
                        startActivity(intent)
                    }
                    4 -> {
                        val presenter = presenter
                        presenter.viewState.showProgress(true)
                        // One holder is shared by the prepare step and the save step below.
                        val holder = ResultHolder<com.evrevex.mobileagent.io.model.offline.OrderOffline>()
                        val interactor = presenter.applicationInteractor
                        // Order info is loaded next to the already resolved current application.
                        // Once any step faults, onSuccessTask skips the later steps and the fault
                        // passes straight to continueWith.
                        TaskUtils.zip(interactor.routeListInteractor.applicationRepository.loadOrderInfo(),
                            bolts.Task.forResult(interactor.applicationRepository.application))
                            .onSuccessTask { interactor.prepareOfflineOrder(holder) }
                            .onSuccessTask { interactor.saveOfflineOrder(holder) }
                            .continueWith({
                                // Runs on the UI thread whether the chain succeeded or failed. The
                                // progress is hidden first, then onOrderSaved shows either the
                                // saved dialog or the error message.
                                presenter.viewState.showProgress(false)
                                presenter.onOrderSaved(it)
                            }, bolts.Task.UI_THREAD_EXECUTOR, null)
                    }
                }
            }
        }

    /**
     * Fills dependencyHolder from the app component and reports that this fragment has a
     * presenter. This has to happen before the presenter delegate first runs.
     */
    override fun hasPresenter(): Boolean  {
        val component = AppComponentHolder.component
        dependencyHolder = component.offlineOrderPresenterProvider
        return true
    }

    override fun getSubtitle(): String {
        // Uses the application_id argument, or a fallback text when it is absent. requireArguments
        // throws if the fragment was created without arguments.
        return requireArguments().getString("application_id") ?: getString(R.string.unknown_application)
    }

    override fun showLoading() {
        lce.showLoading()
    }

    override fun hideLoading() {
        lce.hideLoading()
    }

    override fun showItems(data: List<TypedItem<Any>>) {
        val adapter = adapter
        val items = adapter.items
        val diffState = adapter.diffState
        // The old list must be a copy. newItems is the adapter's live list, which is cleared and
        // refilled next, so without the copy DiffUtil would compare the new list with itself and
        // dispatch no changes.
        diffState.oldItems = ArrayList(items)
        items.clear()
        items.addAll(data)
        diffState.newItems = items
        DiffUtil.calculateDiff(diffState).dispatchUpdatesTo(adapter)
        when {
            // An empty list shows the empty view in place of the recycler.
            data.isNotEmpty() -> lce.showContent()
            else -> lce.showEmpty()
        }
    }

    override fun showProgress(show: Boolean) {
        ViewUtils.showProgress(this, show, getString(R.string.save_image_message))
    }

    override fun showMessage(message: String) {
        // Only one snackbar is shown at a time: the previous one is dismissed before the new one
        // is stored.
        snackbar?.dismiss()
        val newSnackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
        snackbar = newSnackbar
        newSnackbar.show()
    }

    override fun showDialog(builder: AlertDialogFragment.Builder) {
        // The dialog carries TITLE_KEY from the presenter's builder, and the presenter's
        // subscription on that key turns any answer into closeScreen.
        AlertDialogFragment.fromBuilder(builder).show(parentFragmentManager, DIALOG_TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_common_list, container, false)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)
        val progressView = rootView.findViewById<View>(R.id.progressView)
        val errorView = rootView.findViewById<View>(R.id.errorView)
        val emptyView = rootView.findViewById<View>(R.id.emptyView)

        // The adapter is created together with the view; showItems uses it, so showItems must not
        // run before onCreateView.
        adapter = OrderItemsAdapter(requireContext())
        adapter.itemListener = itemActionListener

        val builder = DividerItemDecoration.Builder()
        builder.context = activity
        // The same adapter also supplies the decoration style, the divider-after rule and the item
        // sizes for the dividers.
        builder.decorationProvider = adapter
        builder.dividerAfterRule = adapter
        builder.dividerProvider = adapter
        builder.divider = R.drawable.divider_normal
        recyclerView.addItemDecoration(DividerItemDecoration(builder))
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter;
        // With clipping off, rows scroll through the padding set below, and the scrollbar stays at
        // the outer edge rather than inside the padding.
        recyclerView.clipToPadding = false
        recyclerView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        recyclerView.setPadding(
            resources.getDimensionPixelSize(R.dimen.padding_main),
            resources.getDimensionPixelSize(R.dimen.padding_header),
            resources.getDimensionPixelSize(R.dimen.padding_main),
            resources.getDimensionPixelSize(R.dimen.padding_bottom)
        )
        // Takes the recycler, progress, error and empty views in this order; showLoading,
        // hideLoading and showItems act through it.
        lce = LceController(
            recyclerView, progressView,
            errorView, emptyView
        )
        lce.setAdapter(adapter)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a snackbar that may still be on screen.
        snackbar?.dismiss()
    }

    override fun closeScreen() {
        // Reached once the saved dialog is answered, so the calling activity gets RESULT_OK.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    companion object {
        private const val DIALOG_TAG = "MessageDialog"
    }
}
