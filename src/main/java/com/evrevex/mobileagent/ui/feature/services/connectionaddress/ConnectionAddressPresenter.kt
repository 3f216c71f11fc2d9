/*
 * Drives the connection address screen by rebuilding an immutable ConnectionAddressModel from the
 * shared application object and pushing it to the view through updateState. Each rebuild goes
 * through buildState, whose default arguments read the presenter's current state, so a caller
 * names only the parts that change. The address listener, the two event subscriptions and
 * applyAccountInfo all trigger rebuilds. checkTechCapability loads tech capability and, for the
 * web component, address features side by side, then loads capabilities. Its last step runs on the
 * UI thread, where it rebuilds the state and applies the first account found.
 */
package com.evrevex.mobileagent.ui.feature.services.connectionaddress

import android.content.Context

import app.accounts.view.AccountsView
import app.accounts.view.ActiveSellerState
import app.accounts.view.ConnectionAddressModel
import bolts.Task
import app.config2.ServerMockPrefs
import app.ui.AppFeature
import app.ui.AppProperties
import app.ui.FieldState
import app.ui.DisplayFormats.defaultIfEmpty
import app.ui.holders.AlertItemHolder
import app.ui.holders.ButtonHolder
import app.ui.holders.ItemHolder
import address.AddressFeaturesLoader
import app.order2.TechCapabilityLoader as AccountsInteractor
import interactor.AddressInteractor
import app.order2.OrderInfoInteractor as ServiceConnectRules
import app.order2.TechAvailabilityChecker
import app.order2.TechCapabilityInteractor as TechnicalCapabilityInteractor
import app.order2.WorkerSessionRepository
import app.ui.item.GenericValueItem
import app.ui.item.MessageItem
import app.mapping.AddressMapper
import app.navigation.MainNavigator
import app.repository.ApplicationRepository
import search.SearchType
import app.task.TaskTracker

import com.evrevex.mobileagent.io.model.AddressFeatures
import com.evrevex.mobileagent.io.model.AddressModel
import com.evrevex.mobileagent.io.model.ClientData
import com.evrevex.mobileagent.io.model.ConnectionAddress
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.OrderProcessType
import com.evrevex.mobileagent.io.model.TechCapability
import com.evrevex.mobileagent.io.model.TechCapabilityData
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.directory.OperatorConnect
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.feature.services.PotentialDemandState
import com.evrevex.mobileagent.util.AccountComparator
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.PhoneUtils
import com.evrevex.mobileagent.util.TaskUtils

import moxy.InjectViewState

@InjectViewState
class ConnectionAddressPresenter(
    @JvmField val applicationRepository: ApplicationRepository,
    @JvmField val addressInteractor: AddressInteractor,
    val installationInteractor: AddressFeaturesLoader,
    val orderInfoInteractor: ServiceConnectRules,
    val accountsInteractor: AccountsInteractor,
    val technicalCapabilityInteractor: TechnicalCapabilityInteractor,
    val potentialDemandInteractor: TechAvailabilityChecker,
    val userInteractor: WorkerSessionRepository,
    val addressDataMapper: AddressMapper,
    val router: MainNavigator,
    val context: Context,
    val awaiter: TaskTracker,
    val appConfig: ServerMockPrefs,
    val appProperties: AppProperties
) : BasePresenter<AccountsView>() {

    /**
     * Set asynchronously in onFirstViewAttach without a rebuild, so the active seller row only
     * appears on a later buildState call.
     */
    var workerInfo: WorkerInfo? = null

    /**
     * The presenter mutates this one object (account, order type, clearing) and never replaces it.
     */
    @JvmField val application: NewApplication = applicationRepository.application
    /**
     * Captured once: showAddress and the first web-component button read this reference, while
     * buildState and checkTechCapability read application.connectionAddress on each call.
     */
    val connectionAddress: ConnectionAddress = application.connectionAddress

    /**
     * buildState's default arguments read this field, so it must only change through updateState
     * to keep the defaults in step with what the view shows.
     */
    @JvmField var state: ConnectionAddressModel = ConnectionAddressModel()

    /**
     * Read from the permission set on every access, not cached.
     */
    val isWebComponent: Boolean
        get() = appProperties.permissions.contains(AppFeature.WEB_COMPONENT)

    /**
     * Runs at construction, so address events can rebuild state before the first view attaches;
     * onDestroy removes the address listener again.
     */
    init {
        subscribeListeners()
    }

    interface PresenterFactory {
        fun create(appProperties: AppProperties): ConnectionAddressPresenter
    }

    fun showAddress(searchType: SearchType) {
        viewState.openSearch(AddressMapper.toAddress(connectionAddress), searchType)
    }

    private fun getState(): ConnectionAddressModel {
        return buildState(this)
    }

    fun updateState(newState: ConnectionAddressModel) {
        state = newState
        viewState.showData(newState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, later address changes would keep rebuilding state on a destroyed
        // presenter.
        addressInteractor.listener = null
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The first render happens before workerInfo arrives. The web component then starts a
        // check with no loading indicator.
        updateState(getState())
        if (isWebComponent) {
            checkTechCapability(false)
        }
        // Only stores the worker; no state rebuild follows here.
        userInteractor.workerData
            .onSuccess(
                {
                    workerInfo = it.getResult()
                }, Task.UI_THREAD_EXECUTOR, null
            )
    }

    /**
     * Makes the given account (or null) the application's account. In MRF-tariff or convergent
     * regions, a different account per AccountComparator first wipes dependent data: the whole
     * application plus fresh ClientData for convergent regions, only miscellaneous fields
     * otherwise.
     */
    fun applyAccountInfo(info: TechCapability.AccountSbsInfo?) {
        val account = info?.let { it.toAccount() }
        var accountChanged = false
        // A null info means no package offer.
        val packageOffer = info != null && info.packageOfferAccount

        val app = application
        val region = app.region
        if (region != null && (region.isUseMrfTariff || region.isConvergent) && !AccountComparator.matches(app.account, account)) {
            accountChanged = true
            if (region.isConvergent) {
                app.clear()
                app.clientData = ClientData()
            } else {
                app.clearMiscellaneous()
            }
        }

        // These three are overwritten on every call, so the payment system is reset even when the
        // account did not change.
        app.account = account
        app.accountPaymentSystem = null
        app.isPackageOfferAccount = packageOffer
        if (accountChanged) {
            // The repository reset runs after the new account is stored, so the new account
            // survives it: the stored draft is dropped, the held application (cleared above) stays.
            applicationRepository.storage.delete("order")
        }
        // Rebuilds so the account row shows the new number and hint.
        updateState(getState())
    }

    fun checkTechCapability(showLoading: Boolean) {
        val app = application
        val address = app.connectionAddress
        // The check-by-phone flag decides checkability; when the address fails it, nothing is
        // shown or loaded.
        if (!address.isTechCapabilityCheckable(app.isCheckByPhone)) {
            return
        }

        if (showLoading) viewState.showLoading(true)

        // Both loading flags go on. In the web component this locks every address field and puts
        // the loading item in place of the buttons.
        updateState(buildState(this, techLoading = true, accountsLoading = true))
        var tech: TechCapabilityData? = null
        var features: AddressFeatures? = null

        val techCapability = technicalCapabilityInteractor.loadTechCapability(true)

        // Address features are only loaded for the web component with a complete address
        val fx: Task<*> =
            when {
                // Outside the web component fx resolves to null at once, so features stays null.
                !isWebComponent -> Task.forResult(null)
                address.region != null && address.house != null && address.flat != null -> installationInteractor.loadAddressFeatures(address)
                else -> Task.forResult(null)
            }

        // zip2 waits for both loads. The continueWith around fx lets the pair be zipped as a plain
        // result; if the tech load faults, the onSuccess below is skipped and tech stays null.
        TaskUtils.zip2(techCapability, fx.continueWith { task -> task.getResult() })
            .onSuccess { task ->
                val incoming = task.getResult()
                // Results are kept in captured locals because the chain's own result is replaced
                // by the capabilities load next.
                tech = incoming?.value0
                features = incoming?.value1 as AddressFeatures?
                null
            }
            .continueWithTask { accountsInteractor.loadCapabilities() }
            .continueWith(
                { task ->
                    if (showLoading) {
                        // This step runs on the UI thread whatever happened before, so the loading
                        // indicator is always turned off.
                        viewState.showLoading(false)
                    }

                    val loadedTech = tech

                    val info = TechAvailabilityChecker.checkOpticsAvailability(loadedTech)

                    // A POTENTIAL order drops back to DEFAULT when there is no optics info or it
                    // is unavailable.
                    if ((info == null || !info.isAvailable) && app.orderProcessType === OrderProcessType.POTENTIAL) {
                        app.orderProcessType = OrderProcessType.DEFAULT
                    }

                    // Clears both loading flags and stores the fetched tech and features before
                    // the account step rebuilds once more.
                    updateState(buildState(this, loadedTech, false, false, features))

                    // A failed or missing result gives no account. Outside the MRF tariff, null is
                    // passed on, which clears app.account.
                    val mrfAccount =
                            if (app.isUseMrfTariff)
                                (task.getResult() as? AccountsInteractor.TechCapabilityResult)?.accounts
                                    ?.firstOrNull { JsonStringUtils.isNotEmpty(it.accountNum) }
                            else null

                    // Also triggers another rebuild through applyAccountInfo.
                    applyAccountInfo(mrfAccount)
                    null
                }, Task.UI_THREAD_EXECUTOR, null)
    }

    private fun subscribeListeners() {
        // Any address change drops the previous tech capability result
        addressInteractor.listener = object : AddressInteractor.Listener {
            // City and house changes only reset the result. A street change outside the web
            // component rechecks with the indicator, and a flat change rechecks without it.
            override fun onCityChanged() {
                updateState(buildState(this@ConnectionAddressPresenter, tech = null))
            }

            override fun onRegionChanged() {
                updateState(buildState(this@ConnectionAddressPresenter, tech = null))
                awaiter.track(Task.forResult(null).continueWith { null })
            }

            override fun onStreetChanged() {
                updateState(buildState(this@ConnectionAddressPresenter, tech = null))
                if (!isWebComponent) {
                    checkTechCapability(true)
                }
            }

            override fun onHouseChanged() {
                updateState(buildState(this@ConnectionAddressPresenter, tech = null))
            }

            override fun onFlatChanged() {
                updateState(buildState(this@ConnectionAddressPresenter, tech = null))
                if (!isWebComponent) {
                    checkTechCapability(false)
                }
            }
        }

        // Both events only rebuild from the current application, picking up a changed active
        // seller or operator type.
        subscribe(ConnectionAddressPresenter::class.java.name + "active_seller") {
            updateState(getState())
        }

        subscribe(ConnectionAddressPresenter::class.java.name + "order_operator_type") {
            updateState(getState())
        }
    }


    companion object {
        /**
         * The form the Java listeners call, with Kotlin's default mask: a set bit (2 tech, 4
         * techLoading, 8 accountsLoading, 16 addressFeatures) keeps the current state's value.
         */
        @JvmStatic
        fun buildState(presenter: ConnectionAddressPresenter, tech: TechCapabilityData?, techLoading: Boolean,
                       accountsLoading: Boolean, addressFeatures: AddressFeatures?, mask: Int): ConnectionAddressModel {
            val state = presenter.state
            // Example: mask 18 (2 | 16) keeps the current tech and addressFeatures and takes both
            // loading flags from the arguments; bit 1 is never tested.
            return buildState(presenter, if (mask and 2 != 0) state.tech else tech,
                if (mask and 4 != 0) state.techLoading else techLoading,
                if (mask and 8 != 0) state.accountsLoading else accountsLoading,
                if (mask and 16 != 0) state.addressFeatures else addressFeatures)
        }

        // Omitted arguments keep the values of the current state
        fun buildState(
            presenter: ConnectionAddressPresenter,
            tech: TechCapabilityData? = presenter.state.tech,
            techLoading: Boolean = presenter.state.techLoading,
            accountsLoading: Boolean = presenter.state.accountsLoading,
            addressFeatures: AddressFeatures? = presenter.state.addressFeatures
        ): ConnectionAddressModel {

            // The address model is rebuilt from the application each time. Fields not named in the
            // final copy come from presenter.state.
            val app = presenter.application
            val workerInfo = presenter.workerInfo
            val state = presenter.state
            val address = app.connectionAddress
            val model = AddressModel()

            model.region = address.region?.name
            model.city = address.city?.name
            model.street = address.street?.name
            model.house = address.house?.value
            model.flat = address.flat
            model.phone = PhoneUtils.formatPhone(address.phone)

            // Address fields
            when {
                // Fields unlock along the chain region, city, street. Example: with a region and
                // city but no street, city is enabled and street is enabled, while house and flat
                // are disabled; flat depends on street, not house.
                address.region == null -> {
                    model.cityState.disabled = true
                    model.streetState.disabled = true
                    model.houseState.disabled = true
                    model.flatState.disabled = true
                }
                else -> {
                    model.cityState.disabled = false
                    model.streetState.disabled = address.city == null
                    model.houseState.disabled = address.street == null
                    model.flatState.disabled = address.street == null
                }
            }
            // Checking by phone locks every field except region.
            if (app.isCheckByPhone) {
                model.cityState.disabled = true
                model.streetState.disabled = true
                model.houseState.disabled = true
                model.flatState.disabled = true
            }
            // This lock also covers region. It applies in edit mode, when reached from the route
            // list, and in the web component once a tech result exists or is loading.
            if (app.isInEditMode
                || "route_list" == presenter.router.origin
                || presenter.isWebComponent && (tech != null || techLoading)
            ) {
                model.regionState.disabled = true
                model.cityState.disabled = true
                model.streetState.disabled = true
                model.houseState.disabled = true
                model.flatState.disabled = true
            }

            val ctx = presenter.context
            // Active seller
            val activeSeller = workerInfo?.let {
                ActiveSellerState(
                    isVisible = it.saType === WorkerInfo.SaType.SUPERVISOR,
                    isSelected = app.activeSeller != null,
                    isDisabled = app.isInEditMode
                )
            }

            val items = mutableListOf<GenericValueItem<*>>()

            // The web component heads the list with exactly one entry: a loading item, a button
            // enabled once the address is filled, or, after a result, a button enabled outside
            // edit mode.
            if (presenter.isWebComponent) {
                when {
                    techLoading -> {
                        val item = GenericValueItem<Any>(7, null)
                        items.add(item)
                    }
                    tech == null -> {
                        val buttonModel = ButtonHolder.ButtonModel(
                            ctx.getString(2131820590),
                            presenter.connectionAddress.isFilled()
                        )
                        val showConnectionAddress =
                            GenericValueItem<ButtonHolder.ButtonModel>(4, buttonModel, 101)
                        items.add(showConnectionAddress)
                    }
                    else -> {
                        val buttonModel = ButtonHolder.ButtonModel(
                            ctx.getString(2131820622),
                            !app.isInEditMode
                        )
                        val showConnectionAddress =
                            GenericValueItem<ButtonHolder.ButtonModel>(4, buttonModel, 102)
                        items.add(showConnectionAddress)
                    }
                }
            }

            // Outside the web component this block always shows; inside it, only after a tech
            // result.
            if (!presenter.isWebComponent || tech != null) {
                val region = address.region
                val valueFlag = FieldState.SELECTED
                if (presenter.isWebComponent) {
                    val title = GenericValueItem<String>(2, ctx.getString(2131821582))
                    items.add(title)

                    val roomType: String? = null // this version's House holds no house type
                    if (JsonStringUtils.isNotEmpty(roomType)) {
                        val housesItem = GenericValueItem(9, MessageItem(9, roomType))
                        items.add(housesItem)
                    }

                    // Severity is 0 for auto-processed addresses and 2 otherwise.
                    if (addressFeatures?.autoProcessMessage != null) {
                        val model = AlertItemHolder.AlertModel(
                            addressFeatures.autoProcessMessage,
                            severity = if (addressFeatures.isAutoProcess()) 0 else 2
                        )
                        val item: GenericValueItem<AlertItemHolder.AlertModel> = GenericValueItem(8, model)
                        items.add(item)
                    }

                    // Connection address
                    var itemModel = ItemHolder.Model<Any>(ctx.getString(2131821578), isEnabled = address.isFilled())
                    items.add(GenericValueItem(1, itemModel, 1))

                    items.add(GenericValueItem<Any>(3, null))

                    itemModel = ItemHolder.Model<Any>(ctx.getString(2131821189),
                        value = app.orderProcessType.itemName, isEnabled = !app.isInEditMode).apply {
                        resolveStatus(ctx, valueFlag, true)
                    }
                    items.add(GenericValueItem(1, itemModel, 5))
                } else {
                    items.add(GenericValueItem<Any>(3, null))
                }

                // The account picker row is added only for convergent regions.
                if (region != null && region.isConvergent) {
                    val accountItem = ItemHolder.Model<Any>(ctx.getString(2131820962), isEnabled = address.isFilled())
                    items.add(GenericValueItem(1, accountItem, 2))
                }

                run {
                    val valueText = when {
                        // An empty account number shows as "-"; no account number shows no value.
                        app.account?.number != null -> defaultIfEmpty(app.account?.number, "-")
                        else -> null
                    }
                    // Loading takes priority over the MRF hint, which takes priority over the
                    // default hint.
                    val warnText = when {
                        accountsLoading -> ctx.getString(2131820943)
                        app.isUseMrfTariff -> ctx.getString(2131820577)
                        else -> ctx.getString(2131820578)
                    }
                    val accountNumItem = ItemHolder.Model<Any>(
                        ctx.getString(2131820942),
                        value = valueText,
                        valueHint = warnText,
                        isEnabled = !app.isInEditMode && address.isFilled()
                    )
                    items.add(GenericValueItem(1, accountNumItem, 3))
                }

                if (presenter.isWebComponent && activeSeller != null && activeSeller.isVisible) {
                    val text = ctx.getString(2131821083)
                    val disabled = activeSeller.isDisabled
                    val selected = activeSeller.isSelected
                    var rightIcon = 0
                    // The secondary icon marks a selected seller only while the row is editable.
                    if (selected && !disabled) {
                        rightIcon = 2131231006
                    }
                    val itemModel = ItemHolder.Model<Any>(
                        text,
                        isEnabled = !disabled,
                        iconSecondaryResId = rightIcon
                    ).apply {
                        resolveStatus(ctx, valueFlag, selected)
                    }
                    items.add(GenericValueItem(1, itemModel, 6))
                }
            }

            val region = address.region
            val errorMessage =
                if (ServerMockPrefs.isRegionOperatorConnectAvailable(region) && !address.hasOperatorType(OperatorConnect.OperatorType.ATK)) {
                    "\u0414\u043e\u043c \u043d\u0435 \u043e\u0431\u0441\u043b\u0443\u0436\u0438\u0432\u0430\u0435\u0442\u0441\u044f \u043e\u043f\u0435\u0440\u0430\u0442\u043e\u0440\u043e\u043c \u0410\u043b\u044c\u044f\u043d\u0441\u0422\u0435\u043b\u0435\u043a\u043e\u043c"
                } else {
                    null
                }

            // Recomputed from the tech passed in, so it matches the check in checkTechCapability
            // for the same result.
            val canSend = TechAvailabilityChecker.checkOpticsAvailability(tech)

            // Example: an available result in edit mode gives canSend non-null but showButton
            // false, so content is shown without the button.
            val showButton = canSend != null && canSend.isAvailable && !app.isInEditMode

            val message = canSend?.message

            val potentialDemandState = PotentialDemandState.Content(canSend != null, showButton, message)

            // copy keeps every other field of the previous state unchanged.
            return state.copy(
                address = model,
                items = items as List<GenericValueItem<Any>>,
                accountsLoading = accountsLoading,
                techLoading = techLoading,
                tech = tech,
                message = errorMessage,
                potentialDemandState = potentialDemandState,
                addressFeatures = addressFeatures
            )
        }
    }
}
