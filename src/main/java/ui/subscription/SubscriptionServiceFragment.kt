/*
 * Menu screen for subscription services, whose rows open one of three follow-on screens.
 * hasPresenter takes dependencies from the app component before the lazy Moxy presenter is built
 * through injector. The presenter pushes the loading, list and error states. showServices replaces
 * the adapter's contents through a DiffUtil pass and then chooses between the content and empty
 * states. A row click arrives as the row's id, builds the target fragment with its arguments and
 * navigates through presenter.router, and every target gets its own class name under "class_name".
 */
package ui.subscription

import app.ui.BaseFragment
import app.guarantee.GuaranteeServiceFragment
import com.evrevex.mobileagent.ui.feature.subscriptionservice.services.CategoryServicesFragment
import app.navigation.MainNavigator
import com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch.ClientSearchFragment2
import app.AppComponentHolder
import lce.LceController
import app.ui.item.GenericValueItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.ui.feature.subscriptionservice.SubscriptionServicePresenter
import moxy.ktx.moxyPresenter
import javax.inject.Provider

class SubscriptionServiceFragment : BaseFragment(), SubscriptionServiceView {

    /** The client search's class name, which its arguments carry. */
    companion object {
        /**
         * Equals the qualified name of the imported ClientSearchFragment2, so it matches what
         * ClientSearchFragment2::class.java.name would give.
         */
        const val CLIENT_SEARCH = "com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch.ClientSearchFragment2"
    }

    /**
     * The presenter factory reads this field, so hasPresenter must assign it before the presenter
     * is first created.
     */
    lateinit var injector: Provider<SubscriptionServicePresenter>

    private val presenter by moxyPresenter { injector.get() }

    private lateinit var adapter: SubscriptionAdapter
    private lateinit var lceController: LceController

    private val itemListener = object : SubscriptionAdapter.ItemActionListener {
        override fun onItemClick(position: Int) {
            // The clicked row's id (1, 2 or 3, set by the presenter) is matched; any other row does
            // nothing.
            when (position) {
                1 -> {
                    // The client search takes the model's search params with the
                    // subscription-service and guarantee-check tags added. The !! turns a null
                    // result from addTags into an exception at this point.
                    val params = presenter.model.searchParams.clone()
                        .addTags(
                            ClientSearchParams.Tag.FEATURE_SUBSCRIPTION_SERVICE,
                            ClientSearchParams.Tag.SERVICE_CHECK_GUARANTEE
                        )!!
                    val fragment = ClientSearchFragment2()
                    fragment.arguments = Bundle().apply {
                        putSerializable("params", params)
                        putString("class_name", CLIENT_SEARCH)
                    }
                    presenter.router.navigateToFragment(fragment)
                }
                2 -> {
                    val fragment = GuaranteeServiceFragment()
                    fragment.arguments = Bundle().apply {
                        putString("class_name", GuaranteeServiceFragment::class.java.name)
                    }
                    presenter.router.navigateToFragment(fragment)
                }
                3 -> {
                    // Unlike the client search, the category screen receives the model's search
                    // params as they are, without extra tags.
                    val searchParams = presenter.model.searchParams
                    val fragment = CategoryServicesFragment()
                    fragment.arguments = Bundle().apply {
                        putSerializable("params", searchParams)
                        putInt("product_category", 19)
                        putString("class_name", CategoryServicesFragment::class.java.name)
                    }
                    presenter.router.navigateToFragment(fragment)
                }
            }
        }
    }

    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        injector = component.subscriptionServicePresenterProvider
        return true
    }

    /**
     * The old rows are copied before items is refilled in place. Otherwise the diff would compare
     * the live list with itself and dispatch no changes.
     */
    override fun showServices(data: List<GenericValueItem<Any>>) {
        adapter.differ.apply {
            oldItems = ArrayList(adapter.items)
            adapter.items.clear()
            adapter.items.addAll(data)
            newItems = adapter.items
            DiffUtil.calculateDiff(this).dispatchUpdatesTo(adapter)
        }

        if (data.isNotEmpty()) {
            lceController.showContent()
        } else {
            lceController.showEmpty()
        }
    }

    override fun showError(message: String) {
        // The snackbar isn't kept, so each error shows a new one and nothing here dismisses an
        // earlier one.
        ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG).show()
    }

    override fun getTitleResId() = R.string.title_subscription_services

    override fun showLoading() {
        lceController.showLoading()
    }

    /**
     * Sets up the list, its adapter and the LceController. Every show method needs these, because
     * they read the lateinit fields assigned here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_simple_list, container, false)
        val contentView: View = view.findViewById(R.id.rv_content)
        val loadingView: View = view.findViewById(R.id.pb_loading)
        val emptyView: View = view.findViewById(R.id.tv_no_items)
        val errorView: View = view.findViewById(R.id.tv_error)
        (contentView as RecyclerView).apply {
            adapter = SubscriptionAdapter(requireContext()).apply {
                this@SubscriptionServiceFragment.adapter = this
                listener = itemListener
            }
            layoutManager = LinearLayoutManager(requireContext())
            clipToPadding = false
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            setPadding(0, resources.getDimensionPixelSize(R.dimen.spacing_medium_big),
                    0, resources.getDimensionPixelSize(R.dimen.spacing_medium_big))
        }
        // Created after the adapter field is set, because the controller is handed that adapter
        // along with the four state views.
        lceController = LceController(contentView, loadingView, errorView, emptyView).apply {
            setAdapter(this@SubscriptionServiceFragment.adapter)
        }
        return view
    }
}
