/*
 * Screen that lists delivery methods and returns the chosen one to the calling activity.
 * hasPresenter takes dependencies from the app component, and the Moxy presenter is later built
 * lazily through injector. The presenter drives the screen through showLoading, showEmpty,
 * showError and showMethods, which use the lateinit adapter and LceController created in
 * onCreateView. Picking a method puts it into the result Intent under "method" and finishes the
 * activity.
 */
package app.ui.delivery

import app.ui.BaseFragment
import app.AppComponentHolder
import lce.LceController
import app.ui.item.GenericValueItem
import app.ui2.DividerItemDecoration
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.DeliveryMethod
import com.evrevex.mobileagent.ui.feature.delivery.orgs_delivery.DeliveryMethodsPresenter
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import moxy.ktx.moxyPresenter
import javax.inject.Provider

class DeliveryMethodsFragment : BaseFragment(), DeliveryMethodsView {

    companion object {}

    /**
     * The presenter factory reads this field, so it must be assigned in hasPresenter before the
     * presenter is first created.
     */
    lateinit var injector: Provider<DeliveryMethodsPresenter>

    private val presenter by moxyPresenter { injector.get() }

    private lateinit var adapter: DeliveryMethodAdapter
    /**
     * Kept so that a new error can replace the visible snackbar and onDestroy can dismiss it.
     */
    private var snackbar: Snackbar? = null
    private lateinit var lceController: LceController

    private val itemListener = object : DeliveryMethodAdapter.OnMethodSelectedListener {
        override fun onMethodSelected(method: DeliveryMethod) {
            // The method is stored as a Parcelable under "method", and finish then returns
            // RESULT_OK to the caller.
            requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("method", method as Parcelable)
            })
            requireActivity().finish()
        }
    }

    /**
     * Fills the inherited eventSubscriber and tracker, plus the presenter provider, from the
     * app-wide component.
     */
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        injector = component.deliveryMethodsPresenterProvider
        return true
    }

    override fun showLoading() {
        lceController.showLoading()
    }

    override fun showEmpty() {
        lceController.showEmpty()
    }

    override fun showError(message: String) {
        // Dismissing the previous snackbar first keeps at most one error from this fragment on
        // screen.
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
        snackbar?.show()
    }

    override fun showMethods(data: List<GenericValueItem<Any>>) {
        // The old contents are copied because items is cleared and refilled in place, and newItems
        // points at that same live list. Without the copy, old and new would be one list and the
        // diff would find nothing. For example, with old rows [A, B] and data [B, C], the diff
        // compares the copy [A, B] with [B, C].
        adapter.differ.apply {
            oldItems = ArrayList(adapter.items)
            adapter.items.clear()
            adapter.items.addAll(data)
            newItems = adapter.items
            DiffUtil.calculateDiff(this).dispatchUpdatesTo(adapter)
        }

        // An empty list still goes through the adapter, but the screen then shows the empty state
        // instead of the list.
        if (data.isNotEmpty()) {
            lceController.showContent()
        } else {
            lceController.showEmpty()
        }
    }

    override fun getTitleResId(): Int {
        return R.string.title_delivery_method
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_simple_list, container, false)
        val contentView: View = view.findViewById(R.id.rv_content)
        val loadingView: View = view.findViewById(R.id.pb_loading)
        val emptyView: View = view.findViewById(R.id.tv_no_items)
        val errorView: View = view.findViewById(R.id.tv_error)
        (contentView as RecyclerView).apply {
            adapter = DeliveryMethodAdapter(requireContext()).apply {
                this@DeliveryMethodsFragment.adapter = this
                listener = itemListener
            }
            // The adapter field is already set by the apply above, so the divider rules read
            // this adapter.
            addItemDecoration(DividerItemDecoration(DividerItemDecoration.Builder().apply {
                // The decoration reads the adapter's divider rules and draws the divider_material
                // drawable between rows.
                context = getActivity()
                adapter = this@DeliveryMethodsFragment.adapter
                drawableRes = R.drawable.divider_material
            }))
            layoutManager = LinearLayoutManager(activity)
            // With clipping off, rows scroll through the top and bottom padding, while the first
            // and last rows still start inset by spacing_medium_big.
            clipToPadding = false
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            setPadding(0, resources.getDimensionPixelSize(R.dimen.spacing_medium_big),
                    0, resources.getDimensionPixelSize(R.dimen.spacing_medium_big))
        }
        // Built after the adapter exists, because the controller is given this same adapter along
        // with the four state views.
        lceController = LceController(contentView, loadingView, errorView, emptyView).apply {
            setAdapter(this@DeliveryMethodsFragment.adapter)
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps an error snackbar from staying on screen after the fragment is
        // gone.
        snackbar?.dismiss()
    }

    override fun hasMenu(): Boolean = false
}
