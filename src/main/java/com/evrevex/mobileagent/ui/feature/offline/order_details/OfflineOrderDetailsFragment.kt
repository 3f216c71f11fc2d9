/*
 * Shows one offline order's details in a list and turns the list's action buttons into presenter
 * work. The Moxy presenter is built from the order id in the fragment arguments. It drives the
 * fragment through the OfflineOrderDetailsView methods, which fill the adapter, switch between the
 * loading, error and empty states, and show progress, snackbars and dialogs. Action clicks come
 * back from the adapter as codes 1, 2 and 3. Each code either starts a task whose result returns
 * to a presenter callback on the UI thread, or shows a confirmation dialog.
 */
package com.evrevex.mobileagent.ui.feature.offline.order_details

import ui.advertising.ActionClickListener
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bolts.Task
import app.ui.BaseFragment
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.util.TaskUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import app.dialog.AlertDialogFragment
import app.AppComponentHolder
import lce.LceController
import app.ui2.DividerItemDecoration
import moxy.ktx.moxyPresenter
import app.offline.orderdetails.OfflineOrderDetailsModel
import app.offline.orderdetails.OfflineOrderDetailsView

class OfflineOrderDetailsFragment : BaseFragment(), OfflineOrderDetailsView {
    /**
     * Assigned in hasPresenter. The presenter delegate below reads it when it first creates the
     * presenter, so it has to be set by then.
     */
    lateinit var presenterFactory: OfflineOrderDetailsPresenter.OrderDetailsPresenterFactory
    lateinit var titleView: TextView
    var retryButton: View? = null
    lateinit var lce: LceController
    lateinit var adapter: OrderDetailsAdapter
    var snackbar: Snackbar? = null

    /**
     * Bundle.getLong gives 0 when the "order_id" argument is missing.
     */
    private val presenter: OfflineOrderDetailsPresenter by moxyPresenter {
        presenterFactory.create(requireArguments().getLong("order_id"))
    }

    /**
     * Takes the event subscriber, tracker and presenter factory from the app component, and
     * reports that the fragment has a presenter.
     */
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        presenterFactory = component.offlineOrderDetailsPresenterFactoryProvider.get()
        return true
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_offline_order_details, container, false)
        titleView = view.findViewById(R.id.title)
        retryButton = view.findViewById<View>(R.id.retry_button).apply {
            setOnClickListener(ActionClickListener(6, this@OfflineOrderDetailsFragment))
        }

        val listView: RecyclerView = view.findViewById(R.id.list_view)
        val loadingView: View = view.findViewById(R.id.loading)
        val emptyView: View = view.findViewById(R.id.list_empty)
        val errorView: View = view.findViewById(R.id.list_error)
        adapter = OrderDetailsAdapter(requireContext()).apply {
            // The codes match the trailing ints the presenter gives its action rows: 1 for the
            // edit row and 2 for the send row. Code 3 comes from onRetryClick.
            actionListener = object : OrderDetailsAdapter.OnActionListener {
                override fun onActionClick(action: Int) {
                    val detailsPresenter = presenter
                    val interactor = detailsPresenter.applicationInteractor
                    when (action) {
                        // Loads the order info together with the region of the order's address.
                        // onSuccess converts the pair into an offline application only when both
                        // loads succeed. Otherwise the fault passes through to
                        // onApplicationRestored, which runs on the UI thread.
                        1 -> {
                            detailsPresenter.viewState.showCommonLoading(true)
                            val order = detailsPresenter.order!!
                            val orderInfo = interactor.routeListInteractor.applicationRepository.loadOrderInfo()
                            val region = order.address.region
                            TaskUtils.zip2(orderInfo, interactor.directoryRepository.getRegionById(region))
                                    .onSuccess { interactor.toOfflineApplication(order, it) }
                                    .continueWith({ detailsPresenter.onApplicationRestored(it) }, Task.UI_THREAD_EXECUTOR, null)
                        }

                        // Saves the stored order. The result, success or fault, goes to
                        // onOrderSent on the UI thread.
                        2 -> {
                            detailsPresenter.viewState.showCommonLoading(true)
                            val order = detailsPresenter.order!!
                            interactor.saveOfflineOrder(order).continueWith({ detailsPresenter.onOrderSent(it) }, Task.UI_THREAD_EXECUTOR, null)
                        }

                        // Only asks for confirmation here. The dialog carries LOAD_KEY, and the
                        // presenter's LOAD_KEY subscription removes the order on a positive
                        // answer.
                        3 -> {
                            val builder = AlertDialogFragment.Builder()
                            builder.setIdString(OfflineOrderDetailsPresenter.LOAD_KEY)
                            builder.setMessageString("\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a \u0431\u0443\u0434\u0435\u0442 \u0443\u0434\u0430\u043b\u0435\u043d. \u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c?")
                            builder.enableDoubleButton()
                            val context = detailsPresenter.context
                            builder.setPositiveText(context.getString(R.string.action_delete))
                            builder.setNegativeText(context.getString(R.string.action_cancel))
                            detailsPresenter.viewState.showDialog(builder)
                        }
                    }
                }
            }
        }

        // The divider decoration asks the adapter's getItemSize for each position.
        val decorationBuilder = DividerItemDecoration.Builder()
        decorationBuilder.context = activity
        decorationBuilder.adapter = adapter
        listView.addItemDecoration(DividerItemDecoration(decorationBuilder))

        with(listView) {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@OfflineOrderDetailsFragment.adapter
            // Turning clip-to-padding off lets rows scroll through the padded area. The bottom
            // padding uses the small FAB size dimension.
            clipToPadding = false
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            val horizontalPadding = resources.getDimensionPixelSize(R.dimen.default_padding)
            val topPadding = resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)
            val bottomPadding = resources.getDimensionPixelSize(R.dimen.fab_size_small)
            setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding)
        }
        // Switches which of the list, loading, error and empty views is visible.
        lce = LceController(listView, loadingView, errorView, emptyView).apply {
            setAdapter(this@OfflineOrderDetailsFragment.adapter)
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // A snackbar still showing is dismissed when the fragment is destroyed.
        if (snackbar != null) {
            snackbar!!.dismiss()
        }
    }

    override fun finish() {
        // RESULT_OK is set before the activity finishes, so the caller receives it.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    override fun showData(model: OfflineOrderDetailsModel) {
        titleView.setText(model.title)
        val diff = adapter.diffCallback
        // The copy is needed because adapter.items is cleared and refilled in place. Without it,
        // oldItems and newItems would be the same list and no change would be dispatched.
        diff.oldItems = ArrayList(adapter.items)
        adapter.items.clear()

        if (model.items != null) {
            adapter.items.addAll(model.items)
        }

        diff.newItems = adapter.items
        DiffUtil.calculateDiff(diff).dispatchUpdatesTo(adapter)
        // A null or empty item list both lead to the empty view.
        if (model.items?.isEmpty() == false) {
            lce.showContent()
        } else {
            lce.showEmpty()
        }
    }

    override fun showLoading() {
        lce.showLoading()
    }

    override fun showError() {
        lce.showError()
    }

    override fun showCommonLoading(visible: Boolean) {
        ViewUtils.showProgress(this, visible, getString(R.string.action_cancel_title))
    }

    override fun showErrorMessage(message: String) {
        // Only one snackbar at a time: the previous one is dismissed before the new one is made.
        if (snackbar != null) {
            snackbar!!.dismiss()
        }

        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
        snackbar!!.show()
    }

    override fun showDialog(builder: AlertDialogFragment.Builder) {
        // Shown on the parent fragment manager under the tag "MessageDialog".
        AlertDialogFragment.fromBuilder(builder).show(this.parentFragmentManager, "MessageDialog")
    }

    /** The error view's button (ActionClickListener 6): the order's third action, its deletion. */
    fun onRetryClick() {
        adapter.actionListener!!.onActionClick(3)
    }

    companion object
}
