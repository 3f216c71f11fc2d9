/*
 * Shows a list of delivery methods and hands the chosen one back to the calling activity. The Moxy
 * presenter drives the screen through the loading, message and model callbacks. onCreateView
 * builds the adapter, the list decorations and the LceController, which those callbacks then
 * switch between progress, content and empty states. Picking an item puts it in a result intent
 * and finishes the host activity. hasPresenter must run before the presenter is first read, and
 * adapter and lce must exist before any callback arrives.
 */
package app.courier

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
import app.ui.BaseFragment
import lce.LceController
import app.ui2.DividerItemDecoration
import app.rounding.RoundedItemDecoration
import app.AppComponentHolder
import javax.inject.Provider
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.DeliveryMethod
import com.evrevex.mobileagent.ui.feature.delivery.courier_service.CourierServicePresenter
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import moxy.ktx.moxyPresenter

class CourierServiceFragment : BaseFragment(), CourierServiceView {
    companion object {}

    override fun getTitleResId() = R.string.work_views

    lateinit var presenterProvider: Provider<CourierServicePresenter>

    /**
     * The delegate creates the presenter lazily via presenterProvider.get(), so presenterProvider
     * must already be set by hasPresenter or the lateinit access throws.
     */
    private val presenter by moxyPresenter { presenterProvider.get() }

    private var snackbar: Snackbar? = null
    private lateinit var adapter: DeliveryMethodAdapter
    private lateinit var lce: LceController

    /**
     * Pulls the presenter provider, event subscriber and tracker from the application component;
     * returning true reports that this fragment has a presenter.
     */
    override fun hasPresenter(): Boolean {
        // Takes the dependencies from the application component
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        presenterProvider = component.courierServicePresenterProvider
        return true
    }

    override fun hasMenu() = false

    override fun showLoading() {
        lce.showLoading()
    }

    override fun hideLoading() {
        lce.hideLoading()
    }

    /**
     * Dismissing the previous snackbar first keeps at most one on screen, so a new message
     * replaces the old one instead of queuing.
     */
    override fun showMessage(message: String) {
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
        snackbar?.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_reset_delivery_signature, container,
                false)
        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)

        adapter = DeliveryMethodAdapter(requireContext())
        adapter.listener = itemSelectionListener
        // Converts 8dp to pixels for the corner radius; both decorations read the same adapter to
        // place corners and dividers.
        val cornersRadius = ViewUtils.dpToPx(context, 8f)
        recyclerView.addItemDecoration(RoundedItemDecoration(cornersRadius, adapter))
        val decorationBuilder = DividerItemDecoration.Builder()
        decorationBuilder.context = activity
        decorationBuilder.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(decorationBuilder))
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        // With clipToPadding off, items scroll through the padded area, and the outside-overlay
        // style draws the scrollbar inside that padding rather than over the items.
        recyclerView.clipToPadding = false
        recyclerView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        recyclerView.setPadding(
                resources.getDimensionPixelSize(R.dimen.margin_round_corner),
                resources.getDimensionPixelSize(R.dimen.margin_normal),
                resources.getDimensionPixelSize(R.dimen.margin_round_corner),
                resources.getDimensionPixelSize(R.dimen.margin_normal))
        // Wraps the list with its progress, error and empty views so that one controller chooses
        // which view is visible.
        lce = LceController(recyclerView, view.findViewById(R.id.progress),
                view.findViewById(R.id.error), view.findViewById(R.id.empty))
        lce.setAdapter(adapter)
        return view
    }

    /**
     * Dismisses any pending snackbar so it is not left showing once the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        snackbar?.dismiss()
    }

    /**
     * The adapter's list is changed in place, so its contents are copied into oldItems before
     * clearing. newItems then points at the refilled list. For old [A, B] and new [B, C], DiffUtil
     * sends a removal of A and an insertion of C.
     */
    override fun showModel(model: CourierServiceModel) {
        val items = adapter.items
        val diffCallback = adapter.diffCallback
        diffCallback.oldItems = ArrayList(items)

        items.clear()
        model.items?.let { items.addAll(it) }
        diffCallback.newItems = items
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(adapter)

        // An empty model shows the empty view instead of a blank list.
        if(model.items.isNotEmpty()) {
            lce.showContent()
        } else {
            lce.showEmpty()
        }
    }

    /**
     * Returns the chosen method under the "org" extra with RESULT_OK, then finishes the activity
     * hosting this fragment.
     */
    private val itemSelectionListener: DeliveryMethodAdapter.OnMethodSelectedListener =
            object : DeliveryMethodAdapter.OnMethodSelectedListener {
                override fun onSelected(org: DeliveryMethod) {
                    val intent = Intent()
                    intent.putExtra("org", org as Parcelable)
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                    requireActivity().finish()
                }

            }
}
