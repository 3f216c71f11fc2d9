/*
 * Drives the delivery-period screen. It reads the DeliveryApplication obtained in the constructor,
 * turns it into a flat list of GenericValueItem rows in buildState, and hands each result to
 * showState, which stores it in state and sends it to the view. The loading flags and the
 * organisations result live in that stored model, so each rebuild keeps whatever its caller does
 * not override. Organisation search (loadOrgs to onOrgsLoaded) and delivery cost
 * (onDeliveryDateSelected to onDeliveryCostLoaded) arrive asynchronously, with callbacks run on
 * Task.UI_THREAD_EXECUTOR; partner dates and intervals open pickers instead of rebuilding. An
 * observer registered at construction rebuilds the rows on every application change and is removed
 * in onDestroy.
 */
package com.evrevex.mobileagent.ui.feature.delivery.application.period

import app.delivery.period.ContextHolder
import app.delivery.period.DeliveryPeriodModel
import app.delivery.period.DeliveryPeriodView
import app.delivery.period.PeriodLoadContinuation
import app.delivery3.DeliveryInfoHolder
import app.delivery3.DeliveryOrgsInteractor
import app.delivery3.DeliveryTermsInteractor
import app.delivery3.ReserveDeviceInteractor
import bolts.Task
import com.evrevex.mobileagent.net.entity.delivery.DeliveryCost
import com.evrevex.mobileagent.net.entity.delivery.toDeliveryCost
import app.ui.ErrorMessageResolver
import app.ui.DisplayFormats as MoneyFormatter
import app.ui.holders.ButtonHolder
import app.ui.holders.ItemHolder
import app.ui.holders.TwoLineViewHolder
import app.ui.item.BaseItem
import app.ui.item.GenericValueItem
import app.validation.ValidatorGroup
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.io.model.DeliveryMethod
import com.evrevex.mobileagent.io.model.DeliveryMethodType
import com.evrevex.mobileagent.io.model.DeliveryType
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.TakeAwayOrg
import com.evrevex.mobileagent.io.model.toDeliveryType
import com.evrevex.mobileagent.io.model.delivery.convertToString
import com.evrevex.mobileagent.net.entity.delivery.DeliveryTerms
import app.ui.item.ParcelableItem
import app.delivery.DeliveryMethodValidator
import model.values.IdHolder
import org.greenrobot.eventbus.EventBus
import java.util.Date
import com.evrevex.mobileagent.io.model.delivery.format
import com.evrevex.mobileagent.io.model.changes
import com.evrevex.mobileagent.io.model.notifyChanges
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.ObservableValue
import com.evrevex.mobileagent.util.ViewUtils
import kotlin.jvm.internal.FunctionAdapter
import moxy.InjectViewState

/**
 * Moxy keeps this presenter and routes every viewState call through the view state the provider
 * supplies. The constructor dependencies are used as follows: the orgs interactor feeds loadOrgs,
 * the reserve interactor feeds reserveDevices, the info holder feeds the cost request, and the
 * context holder supplies the Android context for string resources in buildState.
 */
@InjectViewState
class DeliveryPeriodPresenter(
    val deliveryOrgsInteractor: DeliveryOrgsInteractor,
    val deliveryReserveInteractor: ReserveDeviceInteractor,
    val deliveryTermsInteractor: DeliveryTermsInteractor,
    val deliveryCostInteractor: DeliveryInfoHolder,
    val deliveryPeriodDataMapper: ContextHolder,
    val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<DeliveryPeriodView>() {

    /**
     * The delivery application that every selection writes into and that buildState reads; its
     * changes are observed so edits made elsewhere refresh this screen.
     */
    val application: DeliveryApplication = DeliveryApplication.getInstance()
    val validators: ValidatorGroup = ValidatorGroup()

    /**
     * The last model passed to showState; buildState takes its default loading flags and orgs
     * result from here, so it must be updated on every show.
     */
    var state: DeliveryPeriodModel = DeliveryPeriodModel()
    /**
     * Kept as a single field so that onDestroy can build an equal ChangesListener around the same
     * function instance and remove the observer added in init.
     */
    val changesHandler: (Unit) -> Unit = { onApplicationChanged() }
    /**
     * Sequence number of the latest cost request; a cost result is applied only if no newer date
     * was chosen while it was loading.
     */
    private var costRequest = 0

    init {
        // Registration must be matched by the removal in onDestroy, or the application would keep
        // calling into a destroyed presenter.
        application.changes.addObserver(ChangesListener(changesHandler))
    }

    // Observer wrapper that compares equal by the wrapped function, so it can be removed again
    class ChangesListener(val function: (Unit) -> Unit) : ObservableValue.Observer<Unit>, FunctionAdapter {

        /**
         * Exposes the wrapped lambda so equals can compare two listeners by their function instead
         * of by wrapper identity.
         */
        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        /**
         * Any observer that is also a FunctionAdapter matches if its delegate is the same
         * function, so a freshly built wrapper around changesHandler equals the one registered in
         * init.
         */
        override fun equals(other: Any?): Boolean {
            if (other is ObservableValue.Observer<*> && other is FunctionAdapter) {
                return function == other.functionDelegate
            }
            return false
        }

        /**
         * Derived from the function alone to stay consistent with equals, so hash-based observer
         * sets find the registered wrapper too.
         */
        override fun hashCode(): Int = function.hashCode()

        override operator fun invoke(value: Unit) {
            function.invoke(value)
        }

    }

    companion object {
        /** The partners' delivery days, as the order builder reads them. */
        val DAY = app.mapping.DateTimeConverter("dd.MM.yyyy", DateUtils.DEFAULT_TIME_ZONE)

        /**
         * Resets every delivery choice on the application, including the device id and quantity of
         * each chosen device. It does not call notifyChanges, so observers are not told.
         */
        @JvmStatic
        fun clearDeliveryFields(application: DeliveryApplication) {
            application.method = null
            application.methodType = null
            application.deliveryType = null
            application.planDate = null
            application.takeAwayOrg = null
            application.dateTakeAway = null
            application.pickupPoint = null
            application.deliveryDate = null
            application.deliveryTimePeriod = null
            application.deliveryCost = null
            for (device in application.chooseDevices) {
                device.deviceCpeId = null
                device.quantity = null
            }
        }

        /**
         * Each default parameter is read from presenter.state, so a caller overrides only what
         * changed. For example, loadOrgs passes isSearchLoading = true and orgsListResult = null,
         * while isPriceLoading stays at its stored value.
         */
        @JvmStatic
        fun buildState(
            presenter: DeliveryPeriodPresenter,
            isSearchLoading: Boolean = presenter.state.isSearchLoading,
            isPriceLoading: Boolean = presenter.state.isPriceLoading,
            orgsListResult: DeliveryOrgsInteractor.OrgsListResult? = presenter.state.orgsListResult
        ): DeliveryPeriodModel {
            val application = presenter.application
            val dataMapper = presenter.deliveryPeriodDataMapper
            val list = ArrayList<BaseItem>()
            // The period section always comes first, with both range dates formatted from the
            // application's millisecond fields.
            list.add(GenericValueItem(0, "Диапазон поиска интервала доставки"))
            list.add(
                GenericValueItem(
                    2,
                    TwoLineViewHolder.Model<Any>("Период с:", DateUtils.formatDate(application.dateFromInMillis)), 1
                )
            )
            list.add(
                GenericValueItem(
                    2,
                    TwoLineViewHolder.Model<Any>("Период по:", DateUtils.formatDate(application.dateToInMillis)), 2
                )
            )
            // While the search runs, the button row is replaced by an item of kind 4 between the
            // same kind-101 rows, and no delivery section is added.
            if (isSearchLoading) {
                list.add(GenericValueItem(101, null, 3))
                list.add(GenericValueItem(4, null, 3))
                list.add(GenericValueItem(101, null, 3))
            } else {
                list.add(GenericValueItem(101, null, 3))
                list.add(
                    GenericValueItem(
                        3,
                        ButtonHolder.ButtonModel(dataMapper.context.getString(R.string.ProlongateReserve), true), 3
                    )
                )
                list.add(GenericValueItem(101, null, 3))
                // The delivery section appears only when at least one org list has entries. With
                // orgsListResult null, both safe calls yield null, isNullOrEmpty is true, and the
                // section is hidden.
                if (!(orgsListResult?.deliveryOrgs.isNullOrEmpty() && orgsListResult?.takeAwayOrgs.isNullOrEmpty())) {
                    val method: DeliveryMethodType? = application.methodType
                    list.add(GenericValueItem(0, "Параметры доставки"))
                    list.add(
                        GenericValueItem(
                            1,
                            ItemHolder.Model<Any>(
                                "Способ доставки",
                                method?.desc,
                                "Выберите способ доставки"
                            ),
                            100
                        )
                    )
                    // With no method type chosen, only the method row is shown; each type below
                    // adds its own subsection.
                    if (method != null) {
                        // Take-away shows the organisation picker, then its address and schedule
                        // and the date row once an organisation is set.
                        if (method == DeliveryMethodType.TAKEAWAY) {
                            val sectionItems = ArrayList<BaseItem>()
                            val takeAwayOrg = application.takeAwayOrg
                            sectionItems.add(
                                GenericValueItem(
                                    1,
                                    ItemHolder.Model<Any>(
                                        "Подразделение", takeAwayOrg?.name,
                                        "Выберите подразделение"
                                    ), 101
                                )
                            )
                            // The address line is an HTML string resource filled with the
                            // organisation's address and work hours, then passed to
                            // ViewUtils.fromHtml.
                            if (takeAwayOrg != null) {
                                sectionItems.add(
                                    GenericValueItem(
                                        5,
                                        ViewUtils.fromHtml(
                                            dataMapper.context.getString(
                                                R.string.DeliveryAddressWithSchedule,
                                                takeAwayOrg.address,
                                                takeAwayOrg.workHours
                                            )
                                        )
                                    )
                                )
                                sectionItems.add(GenericValueItem(100, null))
                                sectionItems.add(
                                    GenericValueItem(
                                        1,
                                        ItemHolder.Model<Any>("Дата", application.dateTakeAway, "Выберите дату"),
                                        103
                                    )
                                )
                            }
                            list.addAll(sectionItems)
                        } else if (method == DeliveryMethodType.COURIER) {
                            val sectionItems = ArrayList<BaseItem>()
                            val deliveryMethod = application.method
                            sectionItems.add(
                                GenericValueItem(
                                    1,
                                    ItemHolder.Model<Any>(
                                        "Подразделение", deliveryMethod?.name,
                                        "Выберите подразделение"
                                    ), 101
                                )
                            )
                            if (deliveryMethod != null) {
                                sectionItems.add(
                                    GenericValueItem(
                                        5,
                                        ViewUtils.fromHtml(
                                            dataMapper.context.getString(
                                                R.string.CourierMethodCostFormat,
                                                deliveryMethod.costDesc
                                            )
                                        )
                                    )
                                )
                                sectionItems.add(GenericValueItem(100, null))
                                // The date-and-time row is added only when the method has plan
                                // dates to pick from; an empty or null list leaves it out.
                                if (!deliveryMethod.listPlanDate.isNullOrEmpty()) {
                                    val planDate = application.planDate
                                    sectionItems.add(
                                        GenericValueItem(
                                            1,
                                            ItemHolder.Model<Any>(
                                                "Дата и время", planDate?.dateFormat,
                                                "Выберите дату и время"
                                            ), 102
                                        )
                                    )
                                }
                            }
                            list.addAll(sectionItems)
                        } else if (method == DeliveryMethodType.COURIER_SERVICE) {
                            val sectionItems = ArrayList<BaseItem>()
                            val deliveryMethod: DeliveryMethod? = application.method
                            sectionItems.add(
                                GenericValueItem(
                                    1,
                                    ItemHolder.Model<Any>(
                                        "Курьерская служба",
                                        deliveryMethod?.name,
                                        "Выберите службу доставки"
                                    ), 201
                                )
                            )
                            if (deliveryMethod != null) {
                                val deliveryType: DeliveryType? = application.deliveryType
                                // An unset or unlisted delivery type has no description, so the
                                // row shows its hint text instead.
                                val deliveryTypeDesc: String? = when (deliveryType) {
                                    DeliveryType.PARTNER_COURIER -> "Курьером"
                                    DeliveryType.PARTNER_PICKUP -> "Доставка в пункт выдачи"
                                    DeliveryType.POSTAMAT -> "Постамат"
                                    else -> null
                                }
                                sectionItems.add(
                                    GenericValueItem(
                                        1,
                                        ItemHolder.Model<Any>(
                                            "Способ получения",
                                            deliveryTypeDesc, "Выберите способ доставки и кол-во оборудования"
                                        ), 202
                                    )
                                )
                                if (deliveryType != null) {
                                    // Delivery details are shown only once at least one device has a quantity
                                    var countDevice = false
                                    // A null quantity counts as zero; one device with a non-zero
                                    // quantity is enough to show the details below.
                                    for (device in application.chooseDevices) {
                                        if ((device.quantity ?: 0) != 0) {
                                            countDevice = true
                                            break
                                        }
                                    }
                                    if (countDevice) {
                                        // Pickup point and postamat share one row layout that
                                        // differs only in title, hint and item id: 203 for a
                                        // pickup point and 206 for a postamat.
                                        if (deliveryType == DeliveryType.PARTNER_PICKUP || deliveryType == DeliveryType.POSTAMAT) {
                                            val pickupPoint = application.pickupPoint
                                            val title: String? = when (deliveryType) {
                                                DeliveryType.PARTNER_PICKUP -> "Пункт выдачи заказов"
                                                DeliveryType.POSTAMAT -> "Постамат"
                                                else -> null
                                            }
                                            val address: String? = pickupPoint?.fullAddress
                                            val pickupDesc: String? = when (deliveryType) {
                                                DeliveryType.PARTNER_PICKUP -> "Выберите пункт выдачи"
                                                DeliveryType.POSTAMAT -> "Выберите постамат"
                                                else -> null
                                            }
                                            // The else branch cannot be reached here, because the
                                            // enclosing condition admits only PARTNER_PICKUP and
                                            // POSTAMAT.
                                            val id = when (deliveryType) {
                                                DeliveryType.PARTNER_PICKUP -> 203
                                                DeliveryType.POSTAMAT -> 206
                                                else -> {
                                                    throw IllegalStateException("Unknown id for deliveryType $deliveryType")
                                                }
                                            }
                                            sectionItems.add(
                                                GenericValueItem(
                                                    1,
                                                    ItemHolder.Model<Any>(
                                                        title, address,
                                                        pickupDesc
                                                    ), id
                                                )
                                            )
                                            // The planned delivery date can be chosen only after a
                                            // pickup point is set.
                                            if (pickupPoint != null) {
                                                sectionItems.add(
                                                    GenericValueItem(
                                                        1,
                                                        ItemHolder.Model<Any>(
                                                            "Плановая дата доставки",
                                                            application.deliveryDate,
                                                            "Выберите дату доставки"
                                                        ), 204
                                                    )
                                                )
                                            }
                                        } else if (deliveryType == DeliveryType.PARTNER_COURIER) {
                                            sectionItems.add(
                                                GenericValueItem(
                                                    1,
                                                    ItemHolder.Model<Any>(
                                                        "Плановая дата доставки",
                                                        application.deliveryDate, "Выберите дату доставки"
                                                    ), 204
                                                )
                                            )
                                            if (application.deliveryDate != null) {
                                                sectionItems.add(
                                                    GenericValueItem(
                                                        1,
                                                        ItemHolder.Model<Any>(
                                                            "Интервал доставки", application.deliveryTimePeriod?.format(),
                                                            "Выберите интервал доставки"
                                                        ), 205
                                                    )
                                                )
                                            }
                                        }
                                        // While the price loads, an item of kind 4 stands in place
                                        // of the cost line.
                                        if (isPriceLoading) {
                                            sectionItems.add(GenericValueItem(4, null))
                                        } else {
                                            // With no cost stored or no costWithVat, no cost line
                                            // is shown.
                                            val costWithVat = application.deliveryCost?.costWithVat
                                            if (costWithVat != null) {
                                                // costWithVat is passed to formatKopecksLong as
                                                // kopecks, and the result is shown in red after the
                                                // DeliveryCostFormat label.
                                                val cost = MoneyFormatter.formatKopecksLong(costWithVat)
                                                sectionItems.add(
                                                    GenericValueItem(
                                                        5,
                                                        ViewUtils.labeledSpannable(
                                                            dataMapper.context, dataMapper.context.getString(
                                                                R.string.DeliveryCostFormat
                                                            ), cost,
                                                            R.color.colorRed
                                                        )
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                            list.addAll(sectionItems)
                        }
                    }
                }
            }
            return DeliveryPeriodModel(isSearchLoading, isPriceLoading, orgsListResult, list as List<GenericValueItem<Any>>)
        }
    }

    fun loadOrgs(isFirstRequest: Boolean) {
        // The rows are shown before the request starts; clearing orgsListResult hides the delivery
        // section until new orgs arrive.
        showState(buildState(this, isSearchLoading = true, orgsListResult = null))
        // The continuation runs on the UI thread executor, so onOrgsLoaded can touch the view and
        // state directly.
        deliveryOrgsInteractor.getOrgsList(isFirstRequest).continueWith({ onOrgsLoaded(it) }, Task.UI_THREAD_EXECUTOR)
    }

    /**
     * Callers must use this rather than viewState.showState alone, so that the next buildState
     * call reads the current defaults from state.
     */
    fun showState(model: DeliveryPeriodModel) {
        state = model
        viewState.showState(model)
    }

    /**
     * A new method invalidates everything chosen under the old one: the dates, interval, cost,
     * pickup point and each device's id and quantity. The delivery type is cleared only for the
     * courier service; other method types keep the one they already have.
     */
    fun selectMethod(method: DeliveryMethod) {
        val application = application
        application.method = method
        application.planDate = null
        application.deliveryDate = null
        application.deliveryTimePeriod = null
        application.deliveryCost = null
        if (application.methodType == DeliveryMethodType.COURIER_SERVICE) {
            application.deliveryType = null
        }
        application.pickupPoint = null
        for (device in application.chooseDevices) {
            device.deviceCpeId = null
            device.quantity = null
        }
        // notifyChanges also reaches changesHandler, which rebuilds the rows; the explicit rebuild
        // below shows them as well.
        application.notifyChanges()
        showState(buildState(this))
        // The warning, that the method has no available delivery dates, applies only to methods
        // that are not partner delivery services, since those load their dates separately.
        if (!method.isPartnerDeliveryService && CollectionUtils.isEmpty(method.listPlanDate)) {
            viewState.showMessage(
                Message(
                    "Внимание", "Для выбранного способа доставки отсутствуют " +
                        "доступные даты доставки."
                )
            )
        }
    }

    override fun onDestroy() {
        val application = application
        // A new wrapper is used here; the removal works because ChangesListener compares equal by
        // the shared changesHandler function.
        application.changes.removeObserver(ChangesListener(changesHandler))
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showProgress()
        // Starts from an already completed task, so PeriodLoadContinuation runs with this
        // presenter on the UI thread after showProgress has been sent.
        Task.forResult<Any?>(null).continueWith(PeriodLoadContinuation<Any?, Any?>(this), Task.UI_THREAD_EXECUTOR)
    }

    /** The application changed elsewhere (another tab): the screen is built anew from it. */
    fun onApplicationChanged() {
        showState(buildState(this))
    }

    /**
     * The organisations found for the period. Neither kind found warns the agent; only take-away
     * ones switch the application to take-away.
     */
    fun onOrgsLoaded(task: Task<DeliveryOrgsInteractor.OrgsListResult>) {
        if (!task.isFaulted) {
            val orgsListResult = task.result
            // When both lists are empty, the agent is told that no delivery methods are available;
            // the rows are still rebuilt below.
            if (!CollectionUtils.isNotEmpty(orgsListResult.deliveryOrgs) && !CollectionUtils.isNotEmpty(orgsListResult.takeAwayOrgs)) {
                viewState.showMessage(Message("Внимание", "Нет доступных способов доставки"))
            } else if (CollectionUtils.isEmpty(orgsListResult.deliveryOrgs)) {
                application.setMethodType(DeliveryMethodType.TAKEAWAY)
                application.setDeliveryType(DeliveryMethodType.TAKEAWAY.toDeliveryType())
                application.notifyChanges()
            }
            // The search flag is turned off and the new result is stored through the rebuilt
            // model.
            showState(buildState(this, isSearchLoading = false, orgsListResult = orgsListResult))
        } else {
            viewState.showMessage(Message(errorMessageFactory.create(task.error)))
            // orgsListResult keeps the stored value; after loadOrgs that is null, so a failed
            // search leaves the delivery section hidden.
            showState(buildState(this, isSearchLoading = false))
        }
    }

    /** The period's choice is complete (the validator says what is missing): the ready tab opens. */
    fun onConfirmClicked() {
        // When validation fails, DeliveryMethodValidator calls onError, which shows the message,
        // and no event is posted.
        if (validators.isValid) {
            EventBus.getDefault().post(IdHolder(2))
        }
    }

    init {
        // This init block runs after the first one and after the property initialisers, so
        // application is already set when the validator receives it.
        validators.add(object : DeliveryMethodValidator(application) {
            override fun onError(error: String) {
                viewState.showMessage(Message("Внимание", error))
            }
        })
    }

    /** The take-away organisation's reservation: the devices are reserved there. */
    fun reserveDevices(org: TakeAwayOrg, deviceIds: List<String?>): Task<List<String>> =
            deliveryReserveInteractor.ReserveDevices(org.id, deviceIds.filterNotNull())

    /** A failed reservation is told; the screen shows the application as it is. */
    fun onReservationUpdated(task: Task<*>) {
        if (task.isFaulted) {
            viewState.showMessage(Message(errorMessageFactory.create(task.error)))
        }
        showState(buildState(this))
    }

    /** The partner's delivery dates: the calendar offers only them. */
    fun onDeliveryDatesLoaded(task: Task<*>) {
        if (task.isFaulted) {
            viewState.showMessage(Message(errorMessageFactory.create(task.error)))
            return
        }
        val dates = ArrayList<Date>()
        // The result is read as a list of DeliveryTerms.DeliveryPlanDate; dates that DAY cannot
        // convert are skipped instead of failing the picker.
        for (planDate in task.result as List<DeliveryTerms.DeliveryPlanDate>) {
            DAY.convert(planDate.deliveryDate)?.let { dates.add(Date(it)) }
        }
        // Preselects the application's current delivery date, then the first offered date, then
        // now. For example, with no date chosen and dates [d1, d2], d1 is preselected; with no
        // dates at all, today's date is.
        viewState.showPeriodPicker(PeriodIntent.ItemsDateSelected(dates, DAY.convert(application.deliveryDate)?.let { Date(it) } ?: dates.firstOrNull() ?: Date()))
    }

    /** The chosen day's delivery intervals, offered as a list. */
    fun onTimePeriodsLoaded(task: Task<*>, deliveryDate: String) {
        if (task.isFaulted) {
            viewState.showMessage(Message(errorMessageFactory.create(task.error)))
            return
        }
        // Only the plan date whose string equals deliveryDate contributes intervals; if none
        // matches, the picker receives an empty list.
        val planDate = (task.result as List<DeliveryTerms.DeliveryPlanDate>).find { it.deliveryDate == deliveryDate }
        val items = ArrayList<ParcelableItem>()
        planDate?.deliveryPeriodList?.forEach {
            val period = com.evrevex.mobileagent.io.model.delivery.TimePeriod(it.timeStart, it.timeEnd)
            // Each interval becomes an item keyed by its convertToString form, labelled by
            // format(), and marked selected when it equals the application's current interval.
            items.add(ParcelableItem(period.convertToString(), period.format(), period == application.deliveryTimePeriod))
        }
        viewState.showPeriodPicker(PeriodIntent.ItemsLoaded(items))
    }

    /** The calendar's day: a new date drops the interval and the cost chosen for the old one. */
    fun onDeliveryDateSelected(selection: Any?) {
        // The calendar's selection is read as milliseconds and stored as a formatted date string.
        application.deliveryDate = DateUtils.formatMillis(selection as Long)
        application.deliveryTimePeriod = null
        application.deliveryCost = null
        // The counter is taken before any rebuild. If dates A and then B are chosen, A gets 1 and
        // B gets 2; when A's cost arrives, costRequest is 2, so A's cost is dropped.
        val request = ++costRequest
        application.notifyChanges()
        showState(buildState(this))
        val deliveryType = application.deliveryType
        val deliveryDate = application.deliveryDate
        // The partner's cost of delivery on that date, loading meanwhile.
        if (deliveryType != null && deliveryDate != null) {
            // This second rebuild differs from the first only in turning on the price loading
            // state.
            showState(buildState(this, isPriceLoading = true))
            // The delivery dictionary is loaded first, then the courier cost for that type and
            // date, which is then mapped to DeliveryCost. A failure at either step skips the later
            // success steps and reaches onDeliveryCostLoaded as a faulted task.
            deliveryCostInteractor.deliveryInfoInteractor.getDeliveryDict()
                .onSuccessTask { deliveryCostInteractor.loadCourierCost(it.result, deliveryType, deliveryDate) }
                .onSuccess { it.result.toDeliveryCost() }
                .continueWith({ if (request == costRequest) onDeliveryCostLoaded(it) }, Task.UI_THREAD_EXECUTOR, null)
        }
    }

    /** The loaded cost kept in the application, or why it failed; the rows are rebuilt either way. */
    fun onDeliveryCostLoaded(task: Task<DeliveryCost?>) {
        if (!task.isFaulted) {
            // A successful task can still carry a null cost, which leaves the cost line hidden.
            application.deliveryCost = task.result
            application.notifyChanges()
        } else {
            viewState.showMessage(Message(errorMessageFactory.create(task.error)))
        }
        // Both branches end the loading state, so a failed cost request does not leave the row
        // stuck in loading.
        showState(buildState(this, isPriceLoading = false))
    }
}
