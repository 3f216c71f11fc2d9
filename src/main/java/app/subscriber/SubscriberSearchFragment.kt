/*
 * Shows the subscriber search screen for equipment sale: a list of search options supplied by the
 * presenter, and a button that asks the presenter to create a subscriber. The presenter drives the
 * screen through SubscriberSearchView. showData swaps the adapter items, dispatches a DiffUtil
 * result and then shows either the content or the empty state. Tapping an option routes by its id:
 * 0 opens client search with sale tags, and 1 builds a region search bundle and sends it back
 * through the view state to openSearch, which starts the search activity.
 */
package app.subscriber

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppComponentHolder
import app.dialog.AlertDialogFragment
import lce.LceController
import search.SearchType
import app.ui.BaseFragment
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.ClientSearchParams.Tag
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.subscriber.SubscriberPresenter
import com.evrevex.mobileagent.ui.feature.search.SearchActivity
import com.evrevex.mobileagent.ui.feature.search.SearchFragment
import com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch.ClientSearchFragment2 as ClientSearchFragment
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import javax.inject.Provider
import moxy.ktx.moxyPresenter

class SubscriberSearchFragment : BaseFragment(), SubscriberSearchView {

    companion object

    /**
     * Created lazily through presenterFactory, so the factory must be assigned before the
     * presenter is first read.
     */
    private val presenter by moxyPresenter { presenterFactory.get() }

    @Inject
    lateinit var presenterFactory: Provider<SubscriberPresenter>

    private var snackbar: Snackbar? = null
    private lateinit var adapter: SubscriberSearchAdapter
    private lateinit var lceLayout: LceController
    private lateinit var actionView: TextView

    override fun hasPresenter(): Boolean {
        // Fills presenterFactory from the app component as a side effect; the lazy presenter above
        // depends on it.
        presenterFactory = AppComponentHolder.component.saleSubscriberPresenterProvider
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search_subscriber, container, false)

        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
        val contentView: View = view.findViewById(R.id.content_view)
        val emptyView: View = view.findViewById(R.id.empty_view)
        val progressView: View = view.findViewById(R.id.progress_bar)

        adapter = SubscriberSearchAdapter(requireContext())

        adapter.listener = object : SubscriberSearchAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // These values are row ids passed on by the adapter, not list positions: 0 leads
                // to client search, 1 to legal entity search, and any other id does nothing.
                when (position) {
                    0 -> navigateToClientSearch()
                    1 -> navigateToLegalEntitySearch()
                }
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter

        // No error view is passed, and showError below only hides the progress indicator.
        lceLayout = LceController(recyclerView, progressView, null, emptyView)

        actionView = view.findViewById(R.id.action)
        actionView.setText(R.string.btn_text_subscriber_create)
        actionView.setOnClickListener { presenter.onUserClickCreateSubscriber() }

        return view
    }

    // SubscriberSearchView:
    override fun showLoading() {
        lceLayout.showLoading()
    }

    override fun showError() {
        lceLayout.hideLoading()
    }

    override fun showMessage(message: String) {
        // Dismisses the previous snackbar so only the newest message stays on screen.
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
        snackbar!!.show()
    }

    override fun showMessageDialog(message: Message) {
        AlertDialogFragment.withText(message.title, message.text)
                .show(parentFragmentManager, "MessageDialog")
    }

    override fun showData(data: List<GenericValueItem<Any>>) {
        // Takes a snapshot before the shared list is cleared; without it the old and new lists
        // given to the diff would be the same object.
        val oldItems = ArrayList(adapter.items)
        val diffCallback = adapter.diffHelper
        diffCallback.oldItems = oldItems

        adapter.items.clear()
        adapter.items.addAll(data)
        // newItems is the adapter's live list, which now holds data.
        diffCallback.newItems = adapter.items as List<GenericValueItem<*>>

        val result: DiffUtil.DiffResult = DiffUtil.calculateDiff(diffCallback)
        result.dispatchUpdatesTo(adapter)

        // An empty result switches to the empty view after the diff has removed all rows.
        if (data.isNotEmpty()) {
            lceLayout.showContent()
        } else {
            lceLayout.showEmpty()
        }
    }

    override fun openSearch(args: Bundle) {
        val intent = Intent(activity, SearchActivity::class.java).apply {
            putExtras(SearchFragment.buildArguments(args))
            putExtra("nav_type", 1)
            putExtra(Intent.EXTRA_TITLE, getString(R.string.title_search_subscriber))
        }

        startActivityForResult(intent, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a snackbar that may still be showing when the fragment is destroyed.
        snackbar?.dismiss()
    }

    private fun navigateToClientSearch() {
        // Adds the equipment-sale, no-add-method and default-region tags to the repository's
        // search params, then routes to client search with them.
        val params = presenter.subscriptionServiceRepository.data.searchParams.clone().addTags(
                Tag.FEATURE_EQUIPMENT_SALE,
                Tag.ADD_METHOD_NONE,
                Tag.REGION_DEFAULT
        )

        val fragment = ClientSearchFragment.newInstance(params)
        presenter.router.navigateToFragment(fragment)
    }

    private fun navigateToLegalEntitySearch() {
        val bundle = Bundle()
        // The id is a request key built by the presenter for ORG_REGION, and entity is set
        // explicitly to null.
        bundle.putString("id", presenter.buildRequestKey("ORG_REGION"))
        bundle.putSerializable("search_type", SearchType.ORG_REGION)
        bundle.putParcelable("entity", null)
        // Goes through the presenter's view state instead of calling openSearch directly, so the
        // command is subject to its OneExecution strategy.
        presenter.viewState.openSearch(bundle)
    }
}
