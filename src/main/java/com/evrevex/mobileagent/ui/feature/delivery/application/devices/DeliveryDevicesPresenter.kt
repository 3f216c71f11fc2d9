/*
 * Drives the devices step of a delivery application. That step covers the connection address from
 * region down to postcode, the operator choice, the active seller and the chosen devices, all kept
 * on the DeliveryApplication singleton. On first attach it loads order info, regions and worker
 * data together. The selected region then starts loading device categories and operator connects.
 * Search screens return results through event keys made by keyFor, and the address interactor
 * reports changes through addressListener. Every change rebuilds a DeliveryDevicesModel with
 * buildState and pushes it through renderState. The listeners registered in init must be removed
 * in onDestroy.
 */
package com.evrevex.mobileagent.ui.feature.delivery.application.devices

import android.content.Context
import android.os.Bundle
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
import app.delivery.view.OperatorAvailabilityProperty
import com.evrevex.mobileagent.io.model.toOperatorConnect
import app.delivery.view.DeliveryCallback
import app.delivery.view.DeliveryDevicesModel
import app.delivery.view.DeliveryView
import app.search2.ClientSearchInteractor
import app.delivery3.ReserveDeviceInteractor
import app.mapping.AddressMapper
import moxy.InjectViewState
import app.order2.ConnectionAddressState
import app.order2.EmptyAddressListener
import app.order2.OperatorConnectInteractor
import app.order2.OrderInfoInteractor
import app.order2.WorkerSessionRepository
import search.SearchType
import app.ui.ErrorMessageResolver
import app.ui.Scenario
import app.validation.ListErrorValidator
import app.validation.ValidatorGroup
import app.validation.ValidationException
import app.ui.item.ParcelableItem
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.City
import com.evrevex.mobileagent.io.model.DirectoryEntity
import com.evrevex.mobileagent.io.model.House
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.Street
import com.evrevex.mobileagent.io.model.TakeAwayOrg
import com.evrevex.mobileagent.io.model.ActiveSeller
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderItem
import model.values.IdHolder
import org.greenrobot.eventbus.EventBus
import org.javatuples.Triplet

@InjectViewState
class DeliveryDevicesPresenter(
    val appConfig: ServerMockPrefs,
    val operatorConnectInteractor: OperatorConnectInteractor,
    val orderInfoInteractor: OrderInfoInteractor,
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

    /**
     * Worker, order and operator data stay null until their loads succeed.
     */
    var workerInfo: WorkerInfo? = null
    var orderInfoResponse: OrderInfoResponse? = null
    var operatorConnectInfos: List<OperatorConnectInfo>? = null
    /**
     * Device categories for the current region. The value is null when the region has none, the
     * load failed, or the region changed.
     */
    var cachedItems: ArrayList<Any>? = null
    val application: DeliveryApplication
    val connectionAddress: ConnectionAddress
    val loaders: ValidatorGroup
    /**
     * The last rendered model. buildState's defaults read from it, so unspecified fields carry
     * over from one render to the next.
     */
    var state: DeliveryDevicesModel
    val addressListener: EmptyAddressListener
    /**
     * Kept as a field so the same observer instance can be removed from the relay in onDestroy.
     */
    val updateHandler = object : ObservableValue.Observer<EquipmentOrderItem?> {
        override fun invoke(value: EquipmentOrderItem?) = onEquipmentOrderChanged(value)
    }

    init {
        application = DeliveryApplication.getInstance()
        connectionAddress = application.connectionAddress
        loaders = ValidatorGroup().apply {
            add(ListErrorValidator({ validationErrors() }, { showWarning(it) }))
        }
        state = DeliveryDevicesModel()
        addressListener = object : EmptyAddressListener() {
            override fun onRegionChanged(region: Region?) {
                // A region change wipes the whole application, the client search params and the
                // cached lists, renders that empty state, and only then starts loading data for
                // the new region. A null region just clears everything.
                application.clear()
                clientSearchInteractor.params = ClientSearchParams.create()
                cachedItems = null
                operatorConnectInfos = null
                renderState(buildState(this@DeliveryDevicesPresenter))
                region?.let { onRegionSelected(this@DeliveryDevicesPresenter, it) }
            }

            override fun onAddressChanged() {
                renderState(buildState(this@DeliveryDevicesPresenter))
                application.notifyChanges()
            }
        }
        // The shared address object is handed to the interactor before the listener is added, so
        // the listener only hears edits to this application's address.
        addressInteractor.connectionAddress = connectionAddress
        addressInteractor.listeners.add(addressListener)
        eissdFactory.resultRelay.addObserver(updateHandler)
        // These keys match the "id" that openSearch puts in its arguments, so each search result
        // is routed back to the handler for its level.
        subscribe(this.keyFor("REGION")) { onRegionResult(it) }
        subscribe(this.keyFor("CITY")) { onCityResult(it) }
        subscribe(this.keyFor("STREET")) { onStreetResult(it) }
        subscribe(this.keyFor("HOUSE")) { addressInteractor.setHouse(it as? House) }
        subscribe(this.keyFor("FLAT"), DeliveryCallback(this, 1))
        subscribe(this.keyFor("POSTCODE"), DeliveryCallback(this, 0))
        subscribe(this.keyFor("active_seller")) { onActiveSellerResult(it) }
    }

    fun onOperatorConnectsLoaded(operatorConnectInfos: List<OperatorConnectInfo>?) {
        this.operatorConnectInfos = operatorConnectInfos
        // An operator already chosen is kept. Otherwise the first operator marked available is
        // preselected, and nothing is chosen if none is available.
        if (application.operatorConnect == null) {
            // First operator the user may choose
            val availableInfo = this.operatorConnectInfos?.firstOrNull { OperatorAvailabilityProperty.get(it) as Boolean }
            if (availableInfo != null) {
                application.operatorConnect = availableInfo.toOperatorConnect()
            }
        }
        renderState(buildState(this))
    }

    fun onInitialDataLoaded(task: bolts.Task<Triplet<OrderInfoResponse, ConnectionAddress, WorkerInfo>>) {
        val faulted = task.isFaulted()
        if (!faulted) {
            orderInfoResponse = task.getResult().value0
            workerInfo = task.getResult().value2
            // Rendering with isLoading false and error null clears the initial loading state.
            renderState(buildState(this, false, null))
            val region = task.getResult().value1.region
            val selectedRegion = connectionAddress.region
            // A region already on the application takes priority and loads directly. Otherwise the
            // loaded address's region is passed to the interactor.
            if (selectedRegion != null) {
                onRegionSelected(this, selectedRegion)
            } else if (region != null) {
                addressInteractor.setRegion(region)
            }
        } else {
            val error: Exception = task.getError()
            val message = errorMessageFactory.create(task.getError())
            // On failure the model carries both the resolved message and the exception, which
            // renderState shows instead of the form.
            renderState(buildState(this, false, Z6_2(message, error)))
        }
    }

    fun onDeviceCategoriesLoaded(task: bolts.Task<List<DeviceCategory>>) {
        if (!task.isFaulted) {
            val list = task.result
            val categories: ArrayList<Any>?
            if (CollectionUtils.isNotEmpty(list)) {
                categories = ArrayList()
                for (category in list!!) {
                    val model = com.evrevex.mobileagent.io.model.DeviceCategory()
                    model.id = category.id?.toString()
                    model.name = category.name
                    categories.add(model)
                }
            } else {
                categories = null
            }
            cachedItems = categories
            if (CollectionUtils.isEmpty(categories)) {
                viewState.showMessage(
                    Message("Внимание", "Для данного региона отсутствует доступное оборудование")
                )
            }
            // Both branches clear devicesLoading, so the loading indicator ends even after a
            // failed load.
            renderState(buildState(this, devicesLoading = false))
        } else {
            viewState.showMessage(Message(errorMessageFactory.create(task.error)))
            renderState(buildState(this, devicesLoading = false))
        }
    }

    fun onEquipmentOrderChanged(changes: EquipmentOrderItem?) {
        // Only Filled and Empty changes are handled. Other values from the relay are ignored.
        if (changes is EquipmentOrderItem.Filled || changes is EquipmentOrderItem.Empty) {
            // When a take-away org and reserved ids both exist, ReserveDevices is called with them
            // before resetOrgsFull clears the orgs.
            if (application.takeAwayOrg != null && CollectionUtils.isNotEmpty(application.reservedIds)) {
                val takeAwayOrg: TakeAwayOrg = application.takeAwayOrg!!
                val takeAwayOrgId = takeAwayOrg.id
                val reservedIds = application.reservedIds
                deliveryReserveInteractor.ReserveDevices(takeAwayOrgId, reservedIds)
            }
            application.resetOrgsFull()
            application.notifyChanges()
            renderState(buildState(this))
        }
    }

    fun showWarning(str: String) {
        val title = "Внимание"
        viewState.showMessage(Message(title, str))
    }

    fun onRegionResult(result: Any?) {
        addressInteractor.setRegion(result as? Region)
    }

    fun onCityResult(result: Any?) {
        addressInteractor.setCity(result as? City)
    }

    fun onStreetResult(result: Any?) {
        addressInteractor.setStreet(result as? Street)
    }

    fun onActiveSellerResult(result: Any?) {
        val activeSeller = result as? ActiveSeller
        application.activeSeller = activeSeller
        application.notifyChanges()
        renderState(buildState(this))
    }

    fun clearActiveSeller() {
        application.activeSeller = null
        application.notifyChanges()
        renderState(buildState(this))
    }

    /**
     * A device row (its index in the application's devices as tag) or the add row: the equipment
     * order screen of the delivery kind opens for it. Status rows have no tag and open nothing.
     */
    fun onDeviceClick(tag: String?) {
        if (tag == null) return
        val args = Bundle().apply {
            // Only a numeric tag becomes the uuid. For example, tag "3" is passed through, while a
            // non-numeric add-row tag gives a null uuid.
            putString("uuid", tag.takeIf { it.toIntOrNull() != null })
            putSerializable("config", interactor.EquipmentConfig.DELIVERY)
            putString("class_name", "com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderFragment2")
        }
        // FLAG_ACTIVITY_NEW_TASK is required because the presenter starts the activity from a
        // plain Context, not an Activity.
        context.startActivity(android.content.Intent(context, com.evrevex.mobileagent.ui.FactoryActivity::class.java)
                .putExtras(args).putExtra("nav_type", 1).putExtra("toolbar", true).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The device at the row's index leaves the application; the interactor's relay re-renders. */
    fun removeDevice(tag: String?) {
        if (tag != null) eissdFactory.removeDevice(tag)
    }

    /** An address field opens the search of its level; the chosen entry comes back under keyFor. */
    fun onFieldClick(id: Int) {
        when (id) {
            R.id.region -> openSearch(SearchType.REGION)
            R.id.city -> openSearch(SearchType.CITY)
            R.id.street -> openSearch(SearchType.STREET)
            R.id.house -> openSearch(SearchType.HOUSE)
            R.id.flat -> openSearch(SearchType.FLAT)
            R.id.postcode -> openSearch(SearchType.POSTCODE)
        }
    }

    /** Offers the operators the worker may connect through, for a single choice. */
    fun checkOperatorConnect() {
        val items = ArrayList<ParcelableItem>()
        // Only available operators are offered. The one whose itemCode matches the current choice
        // comes pre-checked.
        operatorConnectInfos?.filter { it.isAvailable }?.forEach {
            items.add(ParcelableItem(it.itemCode, it.itemName as CharSequence?, it.itemCode == application.operatorConnect?.itemCode))
        }
        viewState.showDevices(items)
    }

    /** A supervisor picks the active seller the order is made for. */
    fun checkActiveSeller() {
        // Passes the key under which the chosen seller comes back to onActiveSellerResult.
        viewState.showToast(keyFor("active_seller"))
    }

    /**
     * What keeps the devices step from being done: an address without a house, or no devices.
     */
    fun validationErrors(): List<ValidationException> {
        // Both problems can be reported at once. An empty list means the step is valid.
        val errors = ArrayList<ValidationException>()
        if (connectionAddress.house == null) {
            errors.add(ValidationException(context.getString(R.string.delivery_address_required)))
        }
        if (CollectionUtils.isEmpty(application.chooseDevices)) {
            errors.add(ValidationException(context.getString(R.string.delivery_devices_required)))
        }
        return errors
    }

    /** Finishes the devices step: once it is valid the next tab (the subscriber) opens. */
    fun process() {
        if (loaders.isValid()) {
            EventBus.getDefault().post(IdHolder(0))
        }
    }

    /**
     * For example, keyFor("CITY") is the presenter's class name directly followed by "CITY", with
     * no separator.
     */
    fun keyFor(name: String): String = DeliveryDevicesPresenter::class.java.name + name

    fun renderState(state: DeliveryDevicesModel) {
        // The state is stored before rendering so that later buildState calls take their defaults
        // from it. The loading and error branches return early and skip showModel.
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
        // The interactor and relay outlive this presenter, so without removing these they would
        // keep calling a destroyed presenter.
        addressInteractor.listeners.remove(addressListener)
        eissdFactory.resultRelay.removeObserver(updateHandler)
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The first render has isLoading true, and the error and devicesLoading flags come from
        // the empty initial model.
        renderState(buildState(this, isLoading = true))
        val accountTask = orderInfoInteractor.applicationRepository.loadOrderInfo()
        // The region list goes to savedAddress on success. Its result becomes the second value of
        // the triplet.
        val regionTask = addressInteractor.directoryRepository.getAllRegions()
            .onSuccess { addressInteractor.savedAddress(it.result) }
        // zip3 joins the three loads, and onInitialDataLoaded receives the combined result on the
        // UI thread.
        TaskUtils.zip3(accountTask, regionTask, userInteractor.workerData)
            .continueWith({ onInitialDataLoaded(it) }, bolts.Task.UI_THREAD_EXECUTOR, null)
    }

    fun openSearch(type: SearchType) {
        val args = Bundle().apply {
            // The "id" tells the search screen which key to send its result back under.
            putString("id", keyFor(type.name))
            putSerializable("scenario", Scenario.DELIVERY_APPLICATION)
            putParcelable("address", AddressMapper.toAddress(connectionAddress).clone() as Address)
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
         * Arguments left out take the last rendered values. For example, buildState(this,
         * devicesLoading = false) keeps isLoading and error as they were.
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
                addressModel!!.streetState.disabled = address.city == null
                addressModel!!.houseState.disabled = address.street == null
                addressModel!!.flatState.disabled = address.street == null
                // The postcode field is editable only when a house is chosen and that house has no
                // postal code of its own. A house that carries a postal code disables manual
                // entry.
                addressModel!!.postcodeState.disabled = if (address.house != null) {
                    StringUtils.isNotEmpty(address.house!!.postalCode)
                } else {
                    true
                }
            }
            val phone = app!!.fixClientInfo?.account
            val deviceNumber = app!!.fixClientInfo?.deviceNumber
            val isOpConnectChecked = app!!.operatorConnect
            val sendOpConnect = ServerMockPrefs.isRegionOperatorConnectAvailable(presenter!!.connectionAddress.region)
            val devices = app!!.chooseDevices
            val isDeviceListEmpty = CollectionUtils.isNotEmpty(presenter!!.cachedItems)
            // With no worker info, sellerState is null. Otherwise it records whether the worker is
            // a supervisor and whether a seller is already chosen.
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
            // Marks devices as loading, then starts two independent loads whose results arrive on
            // the UI thread.
            presenter.renderState(buildState(presenter, devicesLoading = true))
            val kladr = region?.kladrId
            // The category search uses an empty query and the region's kladrId, which is null for
            // a null region.
            presenter!!.applicationFactory.searchDeviceCategories("", kladr)
                .continueWith({ presenter.onDeviceCategoriesLoaded(it) }, bolts.Task.UI_THREAD_EXECUTOR, null)
            (if (!ServerMockPrefs.isRegionOperatorConnectAvailable(region)) {
                // Where operator connect is not offered, an already completed null result stands
                // in for the load, so onOperatorConnectsLoaded clears the list. A failed real load
                // skips the handler, because onSuccess runs only on success.
                bolts.Task.forResult(null) as bolts.Task<List<OperatorConnectInfo>>
            } else {
                presenter!!.operatorConnectInteractor.loadOperatorConnects()
            }).onSuccess({ presenter.onOperatorConnectsLoaded(it.result) }, bolts.Task.UI_THREAD_EXECUTOR, null)
        }
    }
}
