/*
 * Shows one house card's details as a screen, driven entirely by the presenter through the
 * HouseCardDetailsView callbacks. onCreateView binds every view and builds an LceController over
 * four child views, so the callbacks must not arrive before it has run. The presenter delegate
 * reads presenterFactory, so hasPresenter must have filled that lateinit field before the
 * presenter is first requested; otherwise an uninitialized-property exception is thrown. The check
 * boxes and the action button get listener objects constructed with this fragment. newArguments
 * writes the bundle keys that the presenter delegate reads back.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_card_details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.AppComponentHolder
import app.config2.OfflineSettings
import app.ui.ErrorMessageResolver
import app.dialog.AlertDialogFragment
import app.routelist.housecard.ActionClickListener
import app.routelist.housecard.FirstFlagToggleListener
import app.routelist.housecard.HouseCardDetailsView
import app.routelist.housecard.SecondFlagToggleListener
import lce.LceController
import app.ui.BaseFragment
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.routelist.HouseCard
import com.evrevex.mobileagent.io.model.routelist.HouseCardStatus
import com.evrevex.mobileagent.ui.widget.ItemViewCheckbox
import com.evrevex.mobileagent.util.ArgumentsBuilder
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.gms.internal.measurement.Z6_2
import com.google.android.material.snackbar.Snackbar
import moxy.ktx.moxyPresenter

class HouseCardDetailsFragment : BaseFragment(),
    HouseCardDetailsView {

    /**
     * Created lazily by moxy from the entries written by newArguments. A bundle without "house_id"
     * throws on the !!, and a missing "house_status" fails the cast to the non-null
     * HouseCardStatus.
     */
    val presenter: HouseCardDetailsPresenter by moxyPresenter {
        val args = requireArguments()
        presenterFactory.create(
            args.getString("house_id")!!,
            args.getSerializable("house_status") as HouseCardStatus
        )
    }

    /**
     * Assigned in hasPresenter rather than in a constructor; the presenter lambda above
     * dereferences it.
     */
    lateinit var presenterFactory: HouseCardDetailsPresenter.HouseCardDetailsPresenterFactory
    lateinit var errorMessageFactory: ErrorMessageResolver
    lateinit var settings: OfflineSettings

    /**
     * All view references are bound in onCreateView; touching any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var addressView: TextView
    lateinit var distanceView: TextView
    lateinit var statusView: TextView
    lateinit var flatQuantityView: TextView
    lateinit var competitorCountView: TextView
    lateinit var competitorsView: TextView
    lateinit var technologiesView: TextView
    lateinit var houseWorkView: ViewGroup
    lateinit var houseWorkFlatView: TextView
    lateinit var houseWorkAdView: TextView
    lateinit var houseWorkAvailableView: ViewGroup
    lateinit var houseWorkFlatCheckableView: ItemViewCheckbox
    lateinit var houseWorkAdCheckableView: ItemViewCheckbox
    lateinit var actionButton: Button


    /**
     * Switches between the content, loading, error and empty panes: clearState shows loading,
     * showDetailsDialog shows content and showState shows the error.
     */
    lateinit var lce: LceController

    /**
     * Only the latest snackbar is kept, so showError can dismiss the previous one before showing
     * another, and onDestroy can dismiss whatever is still shown.
     */
    var snackbar: Snackbar? = null

    // Takes the dependencies from the application component.
    override fun hasPresenter(): Boolean {
        // All three fields are filled here before true is returned; presenterFactory in particular
        // must be set before the moxyPresenter lambda runs.
        val component = AppComponentHolder.component
        errorMessageFactory = component.errorMessageFactoryProvider.get()
        settings = component.settingsProvider.get()
        presenterFactory =
            component.houseCardDetailsPresenterFactoryProvider.get()
        return true
    }

    /**
     * Fills every view from the model, then shows the content pane. Text lines that
     * JsonStringUtils.isNotEmpty reports as empty are hidden, and the two optional sections and
     * the button collapse when their part of the model is null. For example, for a FREE house the
     * presenter leaves houseWork null and fills houseWorkAvailable, so the status block is hidden
     * and the two check boxes are shown.
     */
    override fun showDetailsDialog(model: HouseCardDetailsModel) {
        addressView.text = model.address
        distanceView.text = model.distance
        ViewUtils.setVisibleWithLayout(distanceView, JsonStringUtils.isNotEmpty(model.distance))

        statusView.text = model.status
        flatQuantityView.text = model.flatQuantity
        competitorCountView.text = model.competitorCount
        competitorsView.text = model.competitors
        ViewUtils.setVisibleWithLayout(competitorsView, JsonStringUtils.isNotEmpty(model.competitors))
        technologiesView.text = model.technologies
        ViewUtils.setVisibleWithLayout(technologiesView, JsonStringUtils.isNotEmpty(model.technologies))
        // houseWork exists only for a non-FREE house with at least one flat or ad status set.
        // Inside the block, each line is hidden on its own when its text is empty.
        model.houseWork?.let { houseWork ->
            houseWorkFlatView.text = houseWork.flat
            houseWorkAdView.text = houseWork.ad
            ViewUtils.setVisibleWithLayout(houseWorkFlatView, JsonStringUtils.isNotEmpty(houseWork.flat))
            ViewUtils.setVisibleWithLayout(houseWorkAdView, JsonStringUtils.isNotEmpty(houseWork.ad))
            ViewUtils.setVisible(houseWorkView, true)
        } ?: run {
            ViewUtils.setVisible(houseWorkView, false)
        }
        // isChecked and isEnabled are assigned before this call's listeners are set. On a repeat
        // render, the listeners from the previous call are still attached at that moment.
        model.houseWorkAvailable?.let {
            houseWorkFlatCheckableView.isChecked = it.houseWorkFlat.checked
            houseWorkFlatCheckableView.isEnabled = it.houseWorkFlat.enabledState
            houseWorkFlatCheckableView.setOnCheckedChangeListener(FirstFlagToggleListener(this))
            houseWorkAdCheckableView.isChecked = it.houseWorkAd.checked
            houseWorkAdCheckableView.isEnabled = it.houseWorkAd.enabledState
            houseWorkAdCheckableView.setOnCheckedChangeListener(SecondFlagToggleListener(this))
            ViewUtils.setVisible(houseWorkAvailableView, true)
        } ?: run {
            ViewUtils.setVisible(houseWorkAvailableView, false)
        }
        // The ActionClickListener receives index 0, the button model and this fragment. Text and
        // the enabled flag come straight from the model, so a FREE house's button stays disabled
        // until a state with a ticked work is rendered.
        model.button?.let { button ->
            actionButton.text = button.text
            actionButton.setOnClickListener(ActionClickListener(0, button, this))
            actionButton.isEnabled = button.enabled
            ViewUtils.setVisibleWithLayout(actionButton, true)
        } ?: run {
            ViewUtils.setVisibleWithLayout(actionButton, false)
        }
        // The content pane is shown on every call, including for the empty model the presenter
        // sends when its state holds no card.
        lce.showContent()
    }
    override fun clearState() {
        // Called on the presenter's first attach, so the loading pane covers the screen until the
        // card data arrives.
        lce.showLoading()
    }
    override fun setLoading(loading: Boolean) {
        // This progress indicator is separate from the LCE loading pane; the presenter switches it
        // on while a house is being taken.
        ViewUtils.showProgress(this, loading, getString(R.string.dialog_progress_wait))
    }
    override fun showError(message: String) {
        // Replaces any snackbar this fragment showed before instead of stacking them. requireView
        // throws if the fragment has no view at that moment.
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, 0)
        snackbar?.show()
    }
    override fun showConfirmation(then: () -> Unit) {
        // Finishes the hosting activity first and only then runs the callback. The presenter
        // passes navigation to one of the house work screens as that callback.
        requireActivity().finish()
        then()
    }
    override fun showMessage(message: Message) {
        // Shown through the parent fragment manager under a fixed tag.
        AlertDialogFragment.withText(
            message.title,
            message.text
        ).show(parentFragmentManager, "MessageDialog")
    }
    override fun showState(errorBundle: Z6_2) {
        // The error bundle must be handed to the controller before it switches to the error pane.
        lce.setError(errorBundle)
        lce.showError()
    }

    /**
     * Inflates without attaching to the container (the last argument is false) and binds every
     * lateinit view of the fragment on the inflated root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_house_card_details, container, false).apply {
        addressView = findViewById(R.id.addressView)
        distanceView = findViewById(R.id.distanceView)
        statusView = findViewById(R.id.statusView)
        flatQuantityView = findViewById(R.id.flatQuantityView)
        competitorCountView = findViewById(R.id.competitorCountView)
        competitorsView = findViewById(R.id.competitorsView)
        technologiesView = findViewById(R.id.technologiesView)
        houseWorkView = findViewById(R.id.houseWorkContainer)
        houseWorkFlatView = findViewById(R.id.houseWorkFlatView)
        houseWorkAdView = findViewById(R.id.houseWorkAdView)
        houseWorkAvailableView = findViewById(R.id.houseWorkAvailableContainer)
        houseWorkFlatCheckableView = findViewById(R.id.houseWorkFlatCheckableView)
        houseWorkAdCheckableView = findViewById(R.id.houseWorkAdCheckableView)
        actionButton = findViewById(R.id.actionButton)
        val errorView: View = findViewById(R.id.errorView)
        val loadingView: View = findViewById(R.id.loadingView)
        val contentView: View = findViewById(R.id.contentView)
        val emptyView: View = findViewById(R.id.emptyView)
        // The controller takes its panes in the order content, loading, error, empty.
        lce = LceController(contentView, loadingView, errorView, emptyView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any snackbar that may still be on screen when the fragment is destroyed.
        snackbar?.dismiss()
    }


    companion object {

        /**
         * Builds this screen's arguments. house_id and house_status are the keys the presenter
         * delegate reads, and class_name holds this fragment's class name. The title is set
         * through ArgumentsBuilder, whose arguments are returned cast to Bundle.
         */
        fun newArguments(context: Context, houseCard: HouseCard): Bundle {
            val houseId = houseCard.houseId
            val houseCardStatus = houseCard.houseCardStatus
            val bundle = Bundle()
            bundle.putString("house_id", houseId)
            bundle.putSerializable("house_status", houseCardStatus)
            bundle.putString("class_name", HouseCardDetailsFragment::class.java.name)
            val builder = ArgumentsBuilder.of(bundle)
            builder.setTitle(context.getString(R.string.house_card_details_title))
            return builder.arguments as Bundle
        }
    }
}
