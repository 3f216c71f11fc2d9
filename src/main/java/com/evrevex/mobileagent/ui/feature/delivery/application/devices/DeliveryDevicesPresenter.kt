package com.evrevex.mobileagent.ui.feature.delivery.application.devices

import android.content.Context
import android.os.Bundle
import app.sdk.main.WrappedCallback
import app.clientservice.ServiceOptionsFunction
import com.evrevex.mobileagent.io.model.Address
import com.evrevex.mobileagent.io.model.AddressModel
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.io.model.ConnectionAddress
import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.io.model.OperatorConnectInfo
import com.evrevex.mobileagent.io.model.Region
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.notifyChanges
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderInteractor
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.ObservableValue
import com.evrevex.mobileagent.util.PhoneUtils
import com.evrevex.mobileagent.util.JsonStringUtils as StringUtils
import com.evrevex.mobileagent.util.TaskUtils
import com.google.android.gms.internal.measurement.Z6_2
import app.config2.ServerMockPrefs
import app.device.pricing.OrderDataSource
import app.delivery.view.ActiveSellerState
import app.delivery.view.DeliveryCallback
import app.delivery.view.DeliveryDevicesModel
import app.delivery.view.DeliveryStateContinuation
import app.delivery.view.DeliveryView
import app.equipment2.ConditionResultHandler
import app.equipment2.OrderSelectionHandler
import handlers.PresenterCallback
import app.equipment2.PresenterResultHandler
import app.delivery3.ClientSearchInteractor
import app.delivery3.ReserveDeviceInteractor
import app.mappers.TaskResultHandler
import app.mapping.AddressMapper
import app.messages.BoundCallback
import moxy.InjectViewState
import app.order2.ConnectionAddressState
import app.order2.EmptyAddressListener
import app.order2.OperatorConnectInteractor
import app.order2.ServiceConnectRules
import app.order2.WorkerSessionRepository
import app.productsearch.PromoTaskRunner
import search.SearchType
import app.delivery.SessionStore
import startup.InitialDataContinuation
import app.ui.ErrorMessageResolver
import app.ui.Scenario
import app.validation.ListErrorValidator
import app.validation.ValidatorGroup
import pickup.PresenterResultHandler as PickupPresenterResultHandler

@InjectViewState
class DeliveryDevicesPresenter(
    val appConfig: ServerMockPrefs,
    val operatorConnectInteractor: OperatorConnectInteractor,
    val orderInfoInteractor: ServiceConnectRules,
    val deliveryReserveInteractor: ReserveDeviceInteractor,
    val clientSearchInteractor: ClientSearchInteractor,
    val userInteractor: WorkerSessionRepository,
    val addressInteractor: ConnectionAddressState,
    val addressDataMapper: AddressMapper,
    val errorMessageFactory: ErrorMessageResolver,
    val context: Context,
    val eissdFactory: EquipmentOrderInteractor,
    val applicationFactory: OrderDataSource
) : BasePresenter<DeliveryView>() {

    var workerInfo: WorkerInfo? = null
    var orderInfoResponse: OrderInfoResponse? = null
    var operatorConnectInfos: List<OperatorConnectInfo>? = null
    var cachedItems: ArrayList<Any>? = null
    val application: DeliveryApplication
    val connectionAddress: ConnectionAddress
    val devicesConfig: SessionStore
    val loaders: ValidatorGroup
    var state: DeliveryDevicesModel
    val addressListener: EmptyAddressListener
    val updateHandler: BoundCallback = BoundCallback(3, this)

    init {
        application = DeliveryApplication.getInstance()
        connectionAddress = application.connectionAddress
        devicesConfig = SessionStore()
        devicesConfig.store = appConfig
        devicesConfig.lock = application
        loaders = ValidatorGroup().apply {
            add(ListErrorValidator(work.Factory(4, this@DeliveryDevicesPresenter), WrappedCallback(3, this@DeliveryDevicesPresenter)))
        }
        state = DeliveryDevicesModel()
        addressListener = object : EmptyAddressListener() {
            // A new region invalidates the whole application, so the search params and cached
            // lists are reset and rendered before any region-specific loading starts. A null
            // region only clears.
            override fun onRegionChanged(region: Region?) {
                application.clear()
                clientSearchInteractor.searchParams = ClientSearchParams.create()
                cachedItems = null
                operatorConnectInfos = null
                renderState(buildState(this@DeliveryDevicesPresenter))
                region?.let { onRegionSelected(this@DeliveryDevicesPresenter, it) }
            }

            // Re-rendering updates which address fields are enabled before listeners on the
            // application are told about the change.
            override fun onAddressChanged() {
                renderState(buildState(this@DeliveryDevicesPresenter))
                application.notifyChanges()
            }
        }
        // The address is handed over before the listener is registered.
        addressInteractor.connectionAddress = connectionAddress
        addressInteractor.listeners.add(addressListener)
        eissdFactory.resultRelay.addObserver(ObservableValue.Observer(updateHandler))
        // These keys match the id that openSearch sends, keyFor(type.name), so a search result
        // returns to the handler whose name equals the SearchType name.
        subscribe(this.keyFor("REGION"), PresenterResultHandler(this, 1))
        subscribe(this.keyFor("CITY"), ConditionResultHandler(this, 1))
        subscribe(this.keyFor("STREET"), OrderSelectionHandler(this, 2))
        subscribe(this.keyFor("HOUSE"), PresenterCallback(this, 3))
        subscribe(this.keyFor("FLAT"), DeliveryCallback(this, 1))
        subscribe(this.keyFor("POSTCODE"), DeliveryCallback(this, 0))
        subscribe(this.keyFor("active_seller"), PickupPresenterResultHandler(this, 2))
    }

    fun keyFor(name: String): String = DeliveryDevicesPresenter::class.java.name + name

    /**
     * The state is stored before rendering. Loading takes precedence over an error, and an error
     * over the model, so showModel runs only when the state is neither loading nor failed.
     */
    fun renderState(state: DeliveryDevicesModel) {
        this.state = state
        when {
            state!!.isLoading -> {
                viewState.showContent()
                return
            }
            state!!.error != null -> {
                viewState.showSellerInfo(state!!.error!!)
                return
            }
        }
        viewState.showModel(state)
    }

    override fun onDestroy() {
        // Listeners are detached before super.onDestroy, so no callback can reach this presenter
        // once it is destroyed.
        addressInteractor.listeners.remove(addressListener)
        eissdFactory.resultRelay.removeObserver(ObservableValue.Observer(updateHandler))
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The screen starts in the loading state until all three tasks below have finished.
        renderState(buildState(this, isLoading = true))
        val accountTask = orderInfoInteractor.applicationRepository.getOrderInfo()
        val regionTask = bolts.Task.whenAllResult(arrayListOf(addressInteractor.directoryRepository.getRegions()))
            .onSuccess(ServiceOptionsFunction(2))
            .onSuccess(TaskResultHandler(17, addressInteractor))
        // Zipping hands the order info, regions and worker data to one continuation, so none is
        // handled before the others are ready.
        TaskUtils.zip3(accountTask, regionTask, userInteractor.workerData)
            .continueWith(InitialDataContinuation(this, 2), bolts.Task.UI_THREAD_EXECUTOR, null)
    }

    fun openSearch(type: SearchType) {
        val args = Bundle().apply {
            // This id is what the result comes back under; it must match a key subscribed in init.
            putString("id", keyFor(type.name))
            putSerializable("scenario", Scenario.DELIVERY_APPLICATION)
            putParcelable("address", addressDataMapper.toAddress(connectionAddress).clone() as Address)
            putSerializable("search_type", type)
            putParcelable("entity", null)
        }
        viewState.showArguments(args)
    }

    interface Factory {
        fun create(
            eissdFactory: EquipmentOrderInteractor,
            applicationFactory: OrderDataSource
        ): DeliveryDevicesPresenter
    }

    companion object {
        /**
         * Each default is read from the current state, so callers pass only what changes. For
         * example, buildState(presenter, devicesLoading = true) keeps the current isLoading and
         * error values.
         */
        fun buildState(
            presenter: DeliveryDevicesPresenter,
            isLoading: Boolean = presenter!!.state!!.isLoading,
            error: Z6_2? = presenter.state!!.error,
            devicesLoading: Boolean = presenter.state!!.devicesLoading
        ): DeliveryDevicesModel {
            val app = presenter!!.application
            val workerInfo = presenter!!.workerInfo
            presenter!!.state
            val address = app!!.connectionAddress
            val addressModel = AddressModel().apply {
                region = address!!.region?.name
                city = address.city?.name
                street = address.street?.name
                house = address.house?.value
                flat = address.flat
                postcode = address.postcode
                phone = PhoneUtils.formatPhone(address.phone)
            }
            // Fields further down the address stay disabled until the previous level is chosen
            if (address!!.region == null) {
                addressModel!!.cityState.disabled = true
                addressModel!!.streetState.disabled = true
                addressModel!!.houseState.disabled = true
                addressModel!!.flatState.disabled = true
                addressModel!!.postcodeState.disabled = true
            } else {
                addressModel!!.cityState.disabled = false
                // Each field is enabled only once the level above it is set, except flat, which
                // depends on the street rather than the house.
                addressModel!!.streetState.disabled = address.city == null
                addressModel!!.houseState.disabled = address.street == null
                addressModel!!.flatState.disabled = address.street == null
                // Postcode stays disabled when no house is chosen or when the house already
                // supplies a non-empty postal code. It becomes editable only for a house without
                // one.
                addressModel!!.postcodeState.disabled = if (address.house != null) {
                    StringUtils.isNotEmpty(address.house!!.postalCode)
                } else {
                    true
                }
            }
            val phone = app!!.fixClientInfo?.account
            val deviceNumber = app!!.fixClientInfo?.deviceNumber
            val isOpConnectChecked = app!!.operatorConnect
            // Whether operator connect can be sent depends only on the region of the connection
            // address.
            val sendOpConnect = presenter.appConfig.isRegionOperatorConnectAvailable(presenter!!.connectionAddress.region)
            val devices = app!!.chooseDevices
            // True only when cachedItems holds at least one item.
            val isDeviceListEmpty = CollectionUtils.isNotEmpty(presenter!!.cachedItems)
            // Stays null until workerInfo has been loaded.
            val sellerState = workerInfo?.let {
                ActiveSellerState(
                    it!!.saType == WorkerInfo.SaType.SUPERVISOR,
                    app!!.activeSeller != null
                )
            }
            return DeliveryDevicesModel(
                isLoading, error, addressModel, phone, deviceNumber,
                devices, devicesLoading, isDeviceListEmpty,
                isOpConnectChecked, sendOpConnect, sellerState
            )
        }

        fun onRegionSelected(presenter: DeliveryDevicesPresenter, region: Region?) {
            // devicesLoading is set before the search, so the view shows loading while device
            // categories are fetched.
            presenter.renderState(buildState(presenter, devicesLoading = true))
            // A null region passes a null kladr to the search.
            val kladr = region?.kladrId
            presenter!!.applicationFactory.searchDeviceCategories("", kladr)
                .continueWith(DeliveryStateContinuation(0, presenter), bolts.Task.UI_THREAD_EXECUTOR, null)
            (if (!presenter.appConfig.isRegionOperatorConnectAvailable(region)) {
                bolts.Task.forResult(null) as bolts.Task<List<OperatorConnectInfo>>
            } else {
                presenter!!.operatorConnectInteractor.loadOperatorConnects()
            }).onSuccess(PromoTaskRunner(24, presenter), bolts.Task.UI_THREAD_EXECUTOR, null)
        }
    }
}
