/*
 * Shows the delivery subscriber step: a list whose first two option positions open the contact and
 * recipient data screens, plus a button that submits. hasPresenter pulls dependencies from the
 * application component, including the provider that the lazy moxyPresenter delegate calls. The
 * presenter drives the screen through showModel, showLoading, showMessage and showError, which
 * diff-update the adapter and switch LceController states. When a launched data screen returns,
 * onActivityResult notifies changes on the presenter's application and copies the subscriber phone
 * back into the presenter.
 */
package app.delivery.subscriber

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delivery.contactdata.DeliveryContactDataFragment
import app.delivery.personaldata.DeliveryPersonalDataFragment
import app.AppComponentHolder
import javax.inject.Provider
import app.dialog.AlertDialogFragment
import lce.LceController
import app.ui.BaseFragment
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.notifyChanges
import com.evrevex.mobileagent.ui.FactoryActivity
import com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.DeliverySubscriberPresenter
import com.google.android.gms.internal.measurement.Z6_2
import moxy.ktx.moxyPresenter

class DeliverySubscriberFragment : BaseFragment(), DeliverySubscriberView {

    /**
     * This holds a Provider rather than a presenter, and only the moxyPresenter factory calls get
     * on it.
     */
    lateinit var router: Provider<DeliverySubscriberPresenter>

    /**
     * Moxy creates the presenter lazily from router, so hasPresenter() must set router before the
     * presenter is first used.
     */
    private val presenter: DeliverySubscriberPresenter by moxyPresenter {
        router.get()
    }

    private lateinit var lceLayout: LceController
    private lateinit var adapter: DeliverySubscriberAdapter

    /**
     * Position 0 opens the contact person screen and position 1 opens the recipient screen; any
     * other position does nothing.
     */
    private val adapterListener = object : DeliverySubscriberAdapter.OptionSelectedListener {
        override fun onOptionSelected(position: Int) {
            when (position) {
                0 -> {
                    // FactoryActivity receives the fragment class name in the class_name extra,
                    // along with a title and a toolbar flag.
                    val intent = Intent(activity, FactoryActivity::class.java).apply {
                        val args = Bundle()
                        args.putString("class_name", DeliveryContactDataFragment::class.java.name)
                        putExtras(args)
                        putExtra(Intent.EXTRA_TITLE, getString(R.string.contact_person_data))
                        putExtra("toolbar", true)
                    }
                    // The request code separates the two screens, but onActivityResult handles
                    // both codes the same way.
                    startActivityForResult(intent, REQUEST_CONTACT_DATA)
                }
                1 -> {
                    val intent = Intent(activity, FactoryActivity::class.java).apply {
                        val args = Bundle()
                        args.putString("class_name", DeliveryPersonalDataFragment::class.java.name)
                        putExtras(args)
                        putExtra(Intent.EXTRA_TITLE, getString(R.string.recipient_data))
                        putExtra("toolbar", true)
                    }
                    startActivityForResult(intent, REQUEST_PERSONAL_DATA)
                }
            }
        }
    }

    // Takes the dependencies from the application component
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        router = component.deliverySubscriberPresenterProvider
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_delivery_subscriber, container, false)
        val loadingView: View = view.findViewById(R.id.loadingView)
        val contentView: View = view.findViewById(R.id.contentView)
        val emptyView: View = view.findViewById(R.id.emptyView)
        val errorView: View = view.findViewById(R.id.errorView)

        // A new adapter is built each time the view is created, replacing the previous reference.
        adapter = DeliverySubscriberAdapter(requireContext()).apply {
            listener = adapterListener
        }

        view.findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(activity)
            // The fragment qualifier is needed because, inside apply, adapter refers to the
            // RecyclerView's own property.
            adapter = this@DeliverySubscriberFragment.adapter
            // With clipToPadding off, rows scroll into the top padding set below instead of being
            // cut off at it.
            clipToPadding = false
            scrollBarStyle = RecyclerView.SCROLLBARS_OUTSIDE_INSET
            setPadding(0, this@DeliverySubscriberFragment.resources.getDimensionPixelSize(R.dimen.gap_default), 0, 0)
        }

        // The controller gets the four state views and the same adapter the list uses.
        lceLayout = LceController(contentView, loadingView, errorView, emptyView).apply {
            setAdapter(this@DeliverySubscriberFragment.adapter)
        }

        view.findViewById<Button>(R.id.doneButton).run {
            setText(R.string.order_delivery_flow_finish)
            setOnClickListener {
                presenter.onSubmitClick()
            }
        }

        return view
    }

    override fun showModel(model: DeliverySubscriberModel) {
        val items = adapter.items
        val diffCallback = adapter.diffHelper
        // The old rows are copied before clearing, because items is the live list. Without the
        // copy, old and new would be the same cleared list. For example, with two old rows and
        // three new ones, oldItems keeps the two rows while items becomes the three.
        diffCallback.oldItems = ArrayList(items)
        items.clear()
        items.addAll(model.data)
        diffCallback.newItems = items
        // The diff is dispatched only after items already holds the new rows, so the adapter reads
        // the new data when it rebinds.
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter)

        // When there are no rows, the empty view is shown instead of the list.
        if (model.data.isNullOrEmpty()) lceLayout.showEmpty()
        else lceLayout.showContent()
    }

    override fun showLoading() {
        lceLayout.showLoading()
    }

    override fun showMessage(message: Message) {
        AlertDialogFragment.withText(message.title, message.text)
            .show(parentFragmentManager, "MessageDialog")
    }

    override fun showError(errorBundle: Z6_2) {
        // The error bundle is stored before the controller switches to the error view.
        lceLayout.setError(errorBundle)
        lceLayout.showError()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The opened screen may have changed the application's subscriber
        val application = presenter.application
        // This runs on every result, whatever the request or result code is.
        application.notifyChanges()
        // A missing phone becomes an empty string.
        presenter.phone = application.subscriber.phone ?: ""
    }

    companion object {
        private const val REQUEST_CONTACT_DATA = 1
        private const val REQUEST_PERSONAL_DATA = 2
    }
}
