/*
 * Shows the details of one pickup point and lets the user choose it. moxyPresenter creates the
 * presenter lazily from the factory that hasPresenter assigns. onCreateView binds the views and
 * the LceController, and the presenter then calls showLoading, showError or showDetails. Choosing
 * the point finishes the host activity and then asks the presenter to send the result.
 */
package com.evrevex.mobileagent.ui.feature.delivery.pickup_point_details

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.AppComponentHolder
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.delivery.PickupPoint
import com.evrevex.mobileagent.util.JsonStringUtils as StringUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.gms.internal.measurement.Z6_2
import app.ui.BaseFragment
import app.ui.DisplayFormats
import lce.LceController
import moxy.ktx.moxyPresenter
import app.ui.dispatch.PickupPointDetailsModel
import app.ui.dispatch.PickupPointDetailsView

class PickupPointDetailsFragment : BaseFragment(), PickupPointDetailsView {

    // Takes the dependencies from the application component
    override fun hasPresenter(): Boolean {
        with(AppComponentHolder.component) {
            eventSubscriber = eventSubscriberProvider.get()
            tracker = trackerProvider.get()
            presenterFactory = pickupPointDetailsPresenterFactory.get() as PickupPointDetailsPresenter.Factory
        }
        return true
    }

    lateinit var presenterFactory: PickupPointDetailsPresenter.Factory

    /**
     * Built on first use from the "result_key" string and the "pickup_point" parcelable in the
     * arguments; either may be null. presenterFactory must already be set by then.
     */
    val presenter by moxyPresenter {
        presenterFactory.create(
            requireArguments().getString("result_key"),
            requireArguments().getParcelable<PickupPoint>("pickup_point")
        )
    }

    private lateinit var pickupAddressView: TextView
    private lateinit var pickupTimetableView: TextView
    private lateinit var pickupPhoneView: TextView
    private lateinit var pickupActionView: TextView
    private lateinit var weightLimitView: TextView
    private lateinit var dimensionsLimitView: TextView
    private lateinit var lceController: LceController

    override fun showLoading() {
        lceController.showLoading()
    }

    /**
     * Finishes the hosting activity first and only then runs the callback, so the callback runs
     * while the activity is already finishing.
     */
    override fun executeOnce(then: () -> Unit) {
        requireActivity().finish()
        then()
    }

    override fun showError(errorBundle: Z6_2) {
        lceController.setError(errorBundle)
        lceController.showError()
    }

    /**
     * Each text view is filled and then hidden if its text is empty, so a missing address, phone
     * or timetable leaves no blank row.
     */
    override fun showDetails(model: PickupPointDetailsModel) {
        pickupAddressView.text = model.fullAddress
        ViewUtils.setVisible(pickupAddressView, StringUtils.isNotEmpty(pickupAddressView.text))
        pickupPhoneView.text = DisplayFormats.normalize(model.contactPhone)
        pickupPhoneView.setOnClickListener {
            // The dial intent uses the raw contactPhone, while the view shows the normalized form.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.contactPhone)))
        }
        ViewUtils.setVisible(pickupPhoneView, StringUtils.isNotEmpty(pickupPhoneView.text))
        pickupTimetableView.text = model.timetable
        ViewUtils.setVisible(pickupTimetableView, StringUtils.isNotEmpty(pickupTimetableView.text))
        val weightLimit = model.weightLimit
        // A limit row gets a label string with the value coloured text_highlighted. An empty limit
        // sets null text, so the visibility check below hides the row.
        weightLimitView.text = if (StringUtils.isNotEmpty(weightLimit)) {
            ViewUtils.labeledColoredText(
                requireContext(),
                R.string.limit_on_weight_short,
                weightLimit,
                R.color.text_highlighted
            )
        } else null
        ViewUtils.setVisible(weightLimitView, StringUtils.isNotEmpty(weightLimitView.text))
        val dimensionLimit = model.dimensionsLimit
        dimensionsLimitView.text = if (StringUtils.isNotEmpty(dimensionLimit)) {
            ViewUtils.labeledColoredText(
                requireContext(),
                R.string.limit_on_size,
                dimensionLimit,
                R.color.text_highlighted
            )
        } else null
        ViewUtils.setVisible(dimensionsLimitView, StringUtils.isNotEmpty(dimensionsLimitView.text))
        // The select button gets its text and listener only once details arrive; showContent then
        // replaces the loading view.
        pickupActionView.setText(R.string.pickup_point_select)
        pickupActionView.setOnClickListener { selectPickupPoint() }
        lceController.showContent()
    }

    /**
     * Does nothing when the presenter's state holds no pickup point. Otherwise it goes through the
     * presenter's viewState, so executeOnce reaches the attached view.
     */
    fun selectPickupPoint() {
        val point = presenter.state.pickupPoint
        if (point != null) {
            presenter.viewState.executeOnce { presenter.sendResult(point) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Views are looked up in the inflated layout, which is not attached to container, and
        // stored in the lateinit fields. The show methods need these fields, so they must not run
        // before this.
        with(inflater.inflate(R.layout.pickup_point_details_fragment, container, false)) {
            pickupAddressView = findViewById(R.id.pickup_address)
            pickupTimetableView = findViewById(R.id.pickup_timetable)
            pickupPhoneView = findViewById(R.id.pickup_phone)
            pickupActionView = findViewById(R.id.btn_pickup)
            weightLimitView = findViewById(R.id.pickup_point_weight_limit)
            dimensionsLimitView = findViewById(R.id.pickup_point_dimensions_limit)
            // Argument order matters: content, progress, error, then empty view.
            lceController = LceController(
                findViewById(R.id.content_view),
                findViewById(R.id.progress_view),
                findViewById(R.id.error_view),
                findViewById(R.id.empty_view)
            )
            return this
        }
    }

    companion object
}
