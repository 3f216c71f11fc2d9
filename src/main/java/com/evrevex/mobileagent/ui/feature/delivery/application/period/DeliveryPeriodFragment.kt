/*
 * Shows the delivery-period settings of the application held by the presenter as a list, and turns
 * each row click into a picker, a bottom sheet or a child screen. Row clicks in adapterListener go
 * through presenter.viewState.showPeriodPicker, which maps each PeriodIntent to a dialog or an
 * activity started with a request code. onActivityResult writes the returned choice into
 * presenter.application, calls notifyChanges and rebuilds the list through
 * DeliveryPeriodPresenter.buildState. adapter and lce are lateinit and assigned only in
 * onCreateView, so every show* call relies on the view having been created first.
 */
package com.evrevex.mobileagent.ui.feature.delivery.application.period

import javax.inject.Provider
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bolts.Task
import app.documents.ui.ServiceTypeListFragment
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.DeliveryMethod
import com.evrevex.mobileagent.io.model.DeliveryMethodType
import com.evrevex.mobileagent.io.model.DeliveryType
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.TakeAwayOrg
import com.evrevex.mobileagent.io.model.delivery.PickupPoint
import com.evrevex.mobileagent.io.model.delivery.convertToTimePeriod
import com.evrevex.mobileagent.io.model.notifyChanges
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points.PickupPointsFragment
import com.evrevex.mobileagent.io.model.toDeliveryType
import com.evrevex.mobileagent.ui.BottomSheetActivity
import com.evrevex.mobileagent.ui.FactoryActivity
import com.evrevex.mobileagent.ui.feature.search.SearchActivity
import com.evrevex.mobileagent.util.ArgumentsBuilder
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.DateUtils
import com.google.android.gms.internal.measurement.Z6_2
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.MaterialDatePicker
import app.ui.BaseFragment
import common.ChooseDateTakeAwayFragment
import common.ChooseDateTimeFragment
import app.ui.IntentBuilder
import lce.LceController
import app.ui.delivery.DeliveryMethodsFragment
import app.courier.CourierServiceFragment
import app.delivery3.DeliveryTermsInteractor
import app.delivery.period.DeliveryPeriodModel
import app.delivery.period.DeliveryPeriodPickerListener
import app.delivery.period.DeliveryPeriodView
import app.dialog.AlertDialogFragment
import app.dialog.DatePickerFragment
import app.AppComponentHolder
import app.ui.item.ParcelableItem
import moxy.ktx.moxyPresenter
import app.ui2.DividerItemDecoration
import app.takeaway.TakeAwayOrgsFragment
import delivery.courierservice.CourierServiceMethodFragment
import app.ui.validation.DateListValidator
import java.util.Date

/**
 * Acts as the DeliveryPeriodView for the presenter: the presenter pushes models, messages, errors
 * and picker intents into the show* methods below.
 */
class DeliveryPeriodFragment : BaseFragment(), DeliveryPeriodView {

    /**
     * Assigned in hasPresenter, which has to run before the moxyPresenter delegate first calls
     * get(), or the lateinit access throws.
     */
    lateinit var presenterProvider: Provider<DeliveryPeriodPresenter>

    val presenter by moxyPresenter { presenterProvider.get() }
    lateinit var lce: LceController

    lateinit var adapter: PeriodAdapter

    /**
     * Fills eventSubscriber, tracker and presenterProvider from the application component and
     * always returns true.
     */
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        presenterProvider = component.deliveryPeriodPresenterProvider
        return true
    }

    override fun showProgress() {
        lce.showLoading()
    }

    /**
     * Copies the current rows before clearing the shared adapter list in place; without the copy
     * the diff would compare the new list with itself and report no change. For example, old [A,
     * B] and new [A, C, D] produce a change and an insert, and the insert also triggers
     * ScrollOnInsertObserver.
     */
    override fun showState(model: DeliveryPeriodModel) {
        val adapterItems = adapter.items
        val oldItems = ArrayList(adapterItems)
        val diffCallback = adapter.diffCallback
        diffCallback.oldItems = oldItems
        adapterItems.clear()
        val newItems = model.items
        if (newItems != null) {
            adapterItems.addAll(newItems)
        }
        // newItems points at the adapter's own list, which already holds the new rows when the
        // diff is dispatched.
        diffCallback.newItems = adapterItems
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter)

        // An empty model list shows the empty view instead of the content.
        if (newItems.isNotEmpty()) {
            lce.showContent()
        } else {
            lce.showEmpty()
        }
    }

    override fun showMessage(message: Message) {
        AlertDialogFragment.withText(message.title, message.text)
            .show(parentFragmentManager, "MessageDialog")
    }

    /**
     * The error has to be handed to the controller before the error view is shown.
     */
    override fun showError(errorBundle: Z6_2) {
        lce.setError(errorBundle)
        lce.showError()
    }

    /**
     * Each PeriodIntent branch opens exactly one UI. Branches that start an activity or a
     * target-fragment dialog tag it with the request code that onActivityResult switches on;
     * ItemsDateSelected reports straight to the presenter instead.
     */
    override fun showPeriodPicker(action: PeriodIntent) {
        when (action) {
            is PeriodIntent.StartTimeChanged -> {
                // The current start time goes in under "millis", the same key the
                // REQUEST_CODE_START branch reads back.
                val args = Bundle()
                args.putLong("millis", action.startTime)

                val picker = DatePickerFragment()
                picker.arguments = args
                picker.setTargetFragment(this, REQUEST_CODE_START)
                picker.show(parentFragmentManager, "DatePickerFragment")
            }
            is PeriodIntent.EndTimeChanged -> {
                val args = Bundle()
                args.putLong("millis", action.endTime)

                val picker = DatePickerFragment()
                picker.arguments = args
                picker.setTargetFragment(this, REQUEST_CODE_END)
                picker.show(parentFragmentManager, "DatePickerFragment")
            }
            is PeriodIntent.ItemsSelected -> {
                // Opens ServiceTypeListFragment inside a single-choice bottom sheet. The chosen
                // "payload" item comes back under REQUEST_METHOD, and its id is mapped to a
                // DeliveryMethodType there.
                val intent = Intent(activity, BottomSheetActivity::class.java)
                val args = Bundle()
                // The cast needs an ArrayList of ParcelableItem; adapterListener row 100 builds
                // exactly that.
                args.putParcelableArrayList("items", action.items as ArrayList<ParcelableItem>)
                args.putBoolean("multi_choice", false)
                val extras = Bundle()
                extras.putAll(args)
                extras.putString("class_name", ServiceTypeListFragment::class.java.name)
                val params = ArgumentsBuilder.of(extras)
                params.setTitle(getString(R.string.delivery_select_method_type))
                params.setNavType()
                intent.putExtras(params.arguments as Bundle)

                startActivityForResult(intent, REQUEST_METHOD)
            }
            is PeriodIntent.Dismiss -> {
                // Hosts DeliveryMethodsFragment by class name; its "method" result is handled
                // under REQUEST_COURIER_METHOD.
                val builder = IntentBuilder.create(requireContext(), FactoryActivity::class.java)
                val extras = Bundle()
                extras.putString("class_name", DeliveryMethodsFragment::class.java.name)
                builder.extras = extras
                builder.title(R.string.dialog_select_method_title)
                builder.navType = 1
                builder.requestCode = REQUEST_COURIER_METHOD
                builder.startFrom(this)
            }
            is PeriodIntent.Confirm -> {
                // Hosts TakeAwayOrgsFragment; the returned "org" is handled under
                // REQUEST_TAKEAWAY, which also moves device reservations.
                val builder = IntentBuilder.create(requireContext(), FactoryActivity::class.java)
                val extras = Bundle()
                extras.putString("class_name", TakeAwayOrgsFragment::class.java.name)
                builder.extras = extras
                builder.title(R.string.delivery_select_takeaway)
                builder.navType = 1
                builder.requestCode = REQUEST_TAKEAWAY
                builder.startFrom(this)
            }
            is PeriodIntent.Cancel -> {
                // Hosts CourierServiceFragment; the result is handled under REQUEST_CODE_COURIER.
                val builder = IntentBuilder.create(requireContext(), FactoryActivity::class.java)
                val extras = Bundle()
                extras.putString("class_name", CourierServiceFragment::class.java.name)
                builder.extras = extras
                builder.title(R.string.courier_service_title)
                builder.navType = 1
                builder.requestCode = REQUEST_CODE_COURIER
                builder.startFrom(this)
            }
            is PeriodIntent.MethodSelected -> {
                // The plan-date dialog receives the chosen method; the REQUEST_DATE branch reads
                // its "planDate" result as a DeliveryMethod.PlanDate.
                val d = ChooseDateTimeFragment()
                val args = Bundle()
                args.putParcelable("method", action.method)
                d.arguments = args
                d.setTargetFragment(this, REQUEST_DATE)
                d.show(parentFragmentManager, "ChooseDateTimeFragment")
            }
            is PeriodIntent.TakeAwayOrgSelected -> {
                // The takeaway date dialog receives the chosen org; the REQUEST_DATE_TAKE_AWAY
                // branch reads its "planDate" result as a string.
                val d = ChooseDateTakeAwayFragment()
                val args = Bundle()
                args.putParcelable("org", action.takeAwayOrg)
                d.arguments = args
                d.setTargetFragment(this, REQUEST_DATE_TAKE_AWAY)
                d.show(parentFragmentManager, "ChooseDateTakeAwayFragment")
            }
            is PeriodIntent.Reset -> {
                // No request code is set here, so no branch of onActivityResult handles a result
                // from this screen.
                val builder = IntentBuilder.create(requireContext(), FactoryActivity::class.java)
                val extras = Bundle()
                extras.putString("class_name", CourierServiceMethodFragment::class.java.name)
                builder.extras = extras
                builder.title(R.string.courier_service_methods_title)
                builder.navType = 1
                builder.startFrom(this)
            }
            is PeriodIntent.DeliveryTypeSelected -> {
                // Opens PickupPointsFragment in SearchActivity for the current delivery type.
                // PARTNER_PICKUP and POSTAMAT get their own titles, and every other type passes 0
                // as the title resource.
                val builder = IntentBuilder.create(requireContext(), SearchActivity::class.java)

                val extras = Bundle()
                extras.putSerializable("delivery_type", action.deliveryType)
                extras.putString("class_name", PickupPointsFragment::class.java.name)
                builder.extras = extras
                builder.title(
                    when (action.deliveryType) {
                        DeliveryType.PARTNER_PICKUP -> R.string.pickup_select_title
                        DeliveryType.POSTAMAT -> R.string.postamat_select_title
                        else -> 0
                    }
                )
                builder.navType = 1
                builder.requestCode = REQUEST_POINT
                builder.startFrom(this)
            }
            is PeriodIntent.ItemsDateSelected -> {
                // Builds calendar constraints whose single validator accepts only the dates
                // offered in action.items.
                val calendarConstraintsBuilderRange = CalendarConstraints.Builder()
                val validators = ArrayList<CalendarConstraints.DateValidator>()

                // Every item is cast to Date, so a non-Date item throws. Two offered dates become
                // a LongArray of two epoch-millisecond values.
                val datesFormatted = action.items.map { (it as Date).time }
                val selectableDates = LongArray(datesFormatted.size)
                var index = 0
                for (item in datesFormatted) {
                    selectableDates[index] = item
                    index += 1
                }

                // only the offered dates can be picked
                validators.add(DateListValidator(selectableDates))

                calendarConstraintsBuilderRange.setValidator(
                    CompositeDateValidator.allOf(
                        validators
                    )
                )

                // action.date may be null, and then null is passed as the initial selection.
                val materialDatePicker = MaterialDatePicker.Builder.datePicker()
                    .setCalendarConstraints(calendarConstraintsBuilderRange.build())
                    .setSelection(action.date?.time)
                    .setTheme(R.style.ThemeOverlay_App_DateTimePicker)
                    .setTitleText("Плановая дата доставки")
                    .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
                    .build()

                // The confirmed selection goes directly to presenter.onDeliveryDateSelected, not
                // through onActivityResult.
                materialDatePicker.addOnPositiveButtonClickListener(
                    DeliveryPeriodPickerListener({ selection: Any? ->
                        presenter.onDeliveryDateSelected(selection)
                    })
                )
                // The tag combines the picker's class name with fragmentId.
                materialDatePicker.show(
                    parentFragmentManager,
                    "${MaterialDatePicker::class.simpleName}$fragmentId"
                )

            }
            is PeriodIntent.ItemsLoaded -> {
                // Uses the same bottom sheet as ItemsSelected but with the interval title; the
                // chosen item's id is converted to a time period under REQUEST_TIME_PERIOD.
                val intent = Intent(activity, BottomSheetActivity::class.java)
                val args = Bundle()
                args.putParcelableArrayList("items", action.items as ArrayList<ParcelableItem>)
                args.putBoolean("multi_choice", false)
                val extras = Bundle()
                extras.putAll(args)
                extras.putString("class_name", ServiceTypeListFragment::class.java.name)
                val params = ArgumentsBuilder.of(extras)
                params.setTitle("Интервал доставки")
                params.setNavType()
                intent.putExtras(params.arguments as Bundle)

                startActivityForResult(intent, REQUEST_TIME_PERIOD)
            }
        }
    }

    /**
     * Results other than RESULT_OK, such as a cancelled screen, leave the application untouched.
     * Every handled branch requires data and its extra to be present, because each one
     * dereferences them with !!.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            // The picked moment is truncated to the start of its day, and a missing "millis" falls
            // back to 0. Delivery fields are cleared so that earlier delivery choices do not stay
            // attached to the new period.
            REQUEST_CODE_START -> {
                val millis = data!!.getLongExtra("millis", 0L)
                val time = DateUtils.startOfDay(Date(millis)).time
                val application = presenter.application
                application.setDateFromInMillis(time)
                DeliveryPeriodPresenter.clearDeliveryFields(application)
                application.notifyChanges()
                // The order matters: mutate the application, notify, and only then rebuild the
                // state so the list reflects the change.
                presenter.showState(DeliveryPeriodPresenter.buildState(presenter))
            }
            REQUEST_CODE_END -> {
                val millis = data!!.getLongExtra("millis", 0L)
                val time = DateUtils.startOfDay(Date(millis)).time
                // If dateFromInMillis is 1,000,000 and the picked start of day is 500,000, the end
                // is stored as 1,000,000.
                val application = presenter.application
                // the end of the period is never before its start
                application.setDateToInMillis(
                    if (time < application.dateFromInMillis) application.dateFromInMillis else time
                )
                DeliveryPeriodPresenter.clearDeliveryFields(application)
                application.notifyChanges()
                presenter.showState(DeliveryPeriodPresenter.buildState(presenter))
            }
            REQUEST_DATE -> {
                // The extra must really be a DeliveryMethod.PlanDate, or the cast throws.
                val date = data!!.getParcelableExtra<Parcelable>("planDate")!! as DeliveryMethod.PlanDate
                val application = presenter.application
                application.setPlanDate(date)
                application.notifyChanges()
                presenter.showState(DeliveryPeriodPresenter.buildState(presenter))
            }
            REQUEST_DATE_TAKE_AWAY -> {
                val date = data!!.getStringExtra("planDate")!!
                val application = presenter.application
                application.setDateTakeAway(date)
                application.notifyChanges()
                presenter.showState(DeliveryPeriodPresenter.buildState(presenter))
            }
            REQUEST_TIME_PERIOD -> {
                // The chosen item's id string is turned into a time period by convertToTimePeriod.
                val item = data!!.getParcelableExtra<ParcelableItem>("payload")!!
                val period = item.id.convertToTimePeriod()
                val application = presenter.application
                application.setDeliveryTimePeriod(period)
                application.notifyChanges()
                presenter.showState(DeliveryPeriodPresenter.buildState(presenter))
            }
            // Clearing comes first so that the new method type and delivery type are not wiped by
            // it. When find returns null, the delivery type is also set to null through the safe
            // call.
            REQUEST_METHOD -> {
                val item = data!!.getParcelableExtra<ParcelableItem>("payload")!!
                val type = DeliveryMethodType.find(item.id)
                val application = presenter.application
                DeliveryPeriodPresenter.clearDeliveryFields(application)
                application.setMethodType(type)
                application.setDeliveryType(type?.toDeliveryType())
                application.notifyChanges()
                presenter.showState(DeliveryPeriodPresenter.buildState(presenter))
            }
            REQUEST_COURIER_METHOD -> {
                // Applying the method is left to presenter.selectMethod, which rebuilds nothing
                // here itself.
                val method = data!!.getParcelableExtra<Parcelable>("method")!!
                presenter.selectMethod(method as DeliveryMethod)
            }
            REQUEST_TAKEAWAY -> {
                val org = data!!.getParcelableExtra<Parcelable>("org")!! as TakeAwayOrg
                val application = presenter.application
                // The old org id is read before setTakeAwayOrg overwrites it. That id and the
                // reserved ids go to ReserveDevices, then reserveDevices runs for the new org with
                // the chosen device ids, and the outcome reaches onReservationUpdated on the UI
                // thread. In Bolts, continueWithTask runs even when the first task fails.
                val previousOrgId = application.takeAwayOrg?.id
                application.setTakeAwayOrg(org)
                application.notifyChanges()
                presenter.showState(DeliveryPeriodPresenter.buildState(presenter))
                val reservedIds = application.reservedIds
                val deviceIds = application.chooseDevices.map { it.id }
                presenter.deliveryReserveInteractor.ReserveDevices(previousOrgId, reservedIds)
                    .continueWithTask { presenter.reserveDevices(org, deviceIds) }
                    .continueWith({ task -> presenter.onReservationUpdated(task) }, Task.UI_THREAD_EXECUTOR, null)
            }
            // Handled like REQUEST_COURIER_METHOD, but the method is read from the "org" extra.
            REQUEST_CODE_COURIER -> {
                val method = data!!.getParcelableExtra<Parcelable>("org")!!
                presenter.selectMethod(method as DeliveryMethod)
            }
            // A new pickup point resets the delivery date, the time period and the cost, since
            // those are loaded per point.
            REQUEST_POINT -> {
                val point = data!!.getParcelableExtra<Parcelable>("payload")!! as PickupPoint
                val application = presenter.application
                application.setPickupPoint(point)
                application.setDeliveryDate(null)
                application.setDeliveryTimePeriod(null)
                application.setDeliveryCost(null)
                application.notifyChanges()
                presenter.showState(DeliveryPeriodPresenter.buildState(presenter))
            }
        }
    }

    /**
     * Inflates the layout, wires the list, its decoration and the LCE controller, and hooks the
     * confirm button to the presenter.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_delivery_period, container, false)

        val viewProgress = view.findViewById<View>(R.id.progress)
        val viewMessage = view.findViewById<View>(R.id.message)
        val viewContent = view.findViewById<View>(R.id.content)
        val viewError = view.findViewById<View>(R.id.error)

        val context = requireContext()
        // The adapter is created first because the decoration, the controller and the scroll
        // observer all take it.
        adapter = PeriodAdapter(context)
        adapter.itemClickListener = adapterListener
        val ir = view.findViewById<RecyclerView>(R.id.ir)
        val decorationBuilder = DividerItemDecoration.Builder()
        decorationBuilder.context = activity
        decorationBuilder.adapter = adapter
        ir.addItemDecoration(DividerItemDecoration(decorationBuilder))
        ir.layoutManager = LinearLayoutManager(activity)
        ir.adapter = adapter
        // With clipToPadding off, rows scroll through the top and bottom padding instead of being
        // clipped at it.
        ir.clipToPadding = false
        ir.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        ir.setPadding(
                0,
                resources.getDimensionPixelSize(R.dimen.padding_list_vertical),
                0,
                resources.getDimensionPixelSize(R.dimen.padding_large)
        )

        // Arguments go in the order content, progress, error, message.
        lce = LceController(viewContent, viewProgress, viewError, viewMessage)
        lce.setAdapter(adapter)

        // Newly inserted rows are scrolled into view by ScrollOnInsertObserver.
        adapter.registerAdapterDataObserver(ScrollOnInsertObserver(ir))

        val btnConfirm = view.findViewById<Button>(R.id.confirm)
        btnConfirm.setText(R.string.delivery_period_button)
        btnConfirm.setOnClickListener { presenter.onConfirmClicked() }

        return view
    }

    /**
     * Maps adapter row ids to actions. Most rows build a PeriodIntent and route it through
     * presenter.viewState, while rows 3, 204 and 205 act on the application or the interactors
     * directly.
     */
    val adapterListener = object : PeriodAdapter.ItemClickListener {
        override fun onItemClick(id: Int) {
            when (id) {
                // start of the period
                1 -> presenter.viewState.showPeriodPicker(
                    PeriodIntent.StartTimeChanged(presenter.application.dateFromInMillis)
                )
                // end of the period
                2 -> presenter.viewState.showPeriodPicker(
                    PeriodIntent.EndTimeChanged(presenter.application.dateToInMillis)
                )
                // reset the chosen delivery data and reload
                3 -> {
                    val application = presenter.application
                    DeliveryPeriodPresenter.clearDeliveryFields(application)
                    application.notifyChanges()
                    // After clearing the delivery fields, the orgs are reloaded with false.
                    presenter.loadOrgs(false)
                }
                // delivery method type
                100 -> {
                    // Builds at most three choices, only when orgsListResult is present. With no
                    // result the list stays empty and no sheet opens.
                    val application = presenter.application
                    val methods = presenter.state.orgsListResult
                    val items = ArrayList<ParcelableItem>()
                    if (methods != null) {
                        val takeAway = ParcelableItem("TAKEAWAY", DeliveryMethodType.TAKEAWAY.desc, false)
                        // Takeaway is enabled only when takeaway orgs exist, and courier only when
                        // methods without partner delivery exist. Courier service is added, always
                        // enabled, only if the connection region allows it.
                        takeAway.enabled = CollectionUtils.isNotEmpty(methods.takeAwayOrgs)
                        items.add(takeAway)
                        val courier = ParcelableItem("COURIER", DeliveryMethodType.COURIER.desc, false)
                        courier.enabled = CollectionUtils.isNotEmpty(methods.filterByPartnerDelivery(false))
                        items.add(courier)
                        val region = application.connectionAddress.region
                        if (region?.isPartnerCourierDeliveryServiceAvailable == true) {
                            val courierService = ParcelableItem(
                                "COURIER_SERVICE",
                                DeliveryMethodType.COURIER_SERVICE.desc,
                                false
                            )
                            courierService.enabled = true
                            items.add(courierService)
                        }
                        // The descending sort by enabled moves enabled choices first and keeps the
                        // original order among equals. With takeaway disabled and courier enabled,
                        // the result is [COURIER, TAKEAWAY].
                        if (items.size > 1) {
                            items.sortWith(compareByDescending { it.enabled })
                        }
                    }
                    if (items.isNotEmpty()) {
                        presenter.viewState.showPeriodPicker(PeriodIntent.ItemsSelected(items))
                    }
                }
                // delivery method of the chosen type
                101 -> {
                    // Method types other than TAKEAWAY and COURIER, including null, do nothing on
                    // this row.
                    val methodType = presenter.application.methodType
                    if (methodType == DeliveryMethodType.TAKEAWAY) {
                        presenter.viewState.showPeriodPicker(PeriodIntent.Confirm())
                    } else if (methodType == DeliveryMethodType.COURIER) {
                        presenter.viewState.showPeriodPicker(PeriodIntent.Dismiss())
                    }
                }
                // plan date of the courier method
                102 -> {
                    // A row click with no method chosen yet returns without opening anything.
                    val method = presenter.application.method ?: return
                    presenter.viewState.showPeriodPicker(PeriodIntent.MethodSelected(method))
                }
                // plan date of the takeaway
                103 -> {
                    val takeAwayOrg = presenter.application.takeAwayOrg ?: return
                    presenter.viewState.showPeriodPicker(PeriodIntent.TakeAwayOrgSelected(takeAwayOrg))
                }
                // Rows 201 and 202 open the courier-service screen and the courier-service-methods
                // screen.
                201 -> presenter.viewState.showPeriodPicker(PeriodIntent.Cancel())
                202 -> presenter.viewState.showPeriodPicker(PeriodIntent.Reset())
                // pickup point
                203, 206 -> {
                    // Rows 203 and 206 both open the pickup point search and need a delivery type
                    // to be set.
                    val deliveryType = presenter.application.deliveryType ?: return
                    presenter.viewState.showPeriodPicker(PeriodIntent.DeliveryTypeSelected(deliveryType))
                }
                // delivery date
                204 -> {
                    val application = presenter.application
                    val deliveryType = application.deliveryType ?: return
                    val pickupPointId = application.pickupPoint?.pickupPointId
                    // pickupPointId may be null when no point is chosen. The loaded terms go to
                    // onDeliveryDatesLoaded on the UI thread.
                    DeliveryTermsInteractor.loadTerms(presenter.deliveryTermsInteractor, deliveryType, pickupPointId)
                        .continueWith({ task -> presenter.onDeliveryDatesLoaded(task) }, Task.UI_THREAD_EXECUTOR, null)
                }
                // delivery time interval
                205 -> {
                    val application = presenter.application
                    // Time intervals need both a chosen date and a delivery type. The date is
                    // passed along so the presenter can pick that day's intervals from the loaded
                    // terms.
                    val deliveryDate = application.deliveryDate ?: return
                    val deliveryType = application.deliveryType ?: return
                    val pickupPointId = application.pickupPoint?.pickupPointId
                    DeliveryTermsInteractor.loadTerms(presenter.deliveryTermsInteractor, deliveryType, pickupPointId)
                        .continueWith({ task -> presenter.onTimePeriodsLoaded(task, deliveryDate) }, Task.UI_THREAD_EXECUTOR, null)
                }
            }
        }
    }

    /**
     * Each code is distinct, so onActivityResult can dispatch every result unambiguously. Codes 1
     * and 2 belong to the start and end date pickers.
     */
    companion object {
        private const val REQUEST_CODE_START = 1
        private const val REQUEST_CODE_END = 2
        private const val REQUEST_METHOD = 100
        private const val REQUEST_COURIER_METHOD = 101
        private const val REQUEST_TAKEAWAY = 102
        private const val REQUEST_CODE_COURIER = 103
        private const val REQUEST_POINT = 104
        private const val REQUEST_DATE = 110
        private const val REQUEST_DATE_TAKE_AWAY = 111
        private const val REQUEST_TIME_PERIOD = 113
    }

    /**
     * Scrolls to positionStart + itemCount after an insert. For example, inserting 3 rows at
     * position 2 scrolls toward position 5.
     */
    class ScrollOnInsertObserver(private val recyclerView: RecyclerView) : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            recyclerView.smoothScrollToPosition(positionStart + itemCount)
        }
    }
}
