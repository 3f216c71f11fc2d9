/*
 * Builds one device for an equipment sale step by step and stores it in the order. Results from
 * pick screens arrive through the subscriptions made at construction. onSaleAction, for one, hands
 * a copied DeviceEntity to setDevice, which rebuilds the step list and the button states from it.
 * addEquipment stores a complete device in the background, while save maps the device to an
 * EquipmentOrderData and runs it through a Bolts task chain. Both save and openSaleDocument use
 * buildDeviceRequest to map the device.
 */
package com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.add

import android.content.Context
import app.calls.StoreCall
import app.clientservice.PresenterResultCallback
import app.equipment.EquipmentOrderData
import app.equipment.add.DeviceResultCallback
import app.equipment.add.EquipmentAddView
import app.equipment.add.EquipmentResultCallback
import app.equipment.add.EquipmentTaskContinuation
import app.flow.DataContinuation
import app.interaction.InteractorContinuation
import app.navigation.ResultCallback
import app.order3.SalesInteractor
import app.repository.EquipmentOrderStore
import app.text.concatStrings
import app.ui.ErrorMessageResolver
import app.ui.adapters.FragmentParams
import app.ui.adapters.OrderStepType
import app.ui.adapters.SaveStepContinuation
import app.ui.DisplayFormats.formatKopecksLong
import app.ui.DisplayFormats.formatRublesPerMonthLong
import app.ui.holders.CheckableItemHolder
import app.ui.holders.ItemHolder
import app.ui.item.GenericValueItem
import bolts.Task
import com.evrevex.mobileagent.io.model.SaleAction
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended
import com.evrevex.mobileagent.io.model.equipment.EquipmentModelEntity
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity
import com.evrevex.mobileagent.io.model.equipment_sale.DeviceEntity
import com.evrevex.mobileagent.io.model.equipment_sale.EquipmentOrder
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.ObjectUtils
import com.evrevex.mobileagent.util.ViewUtils
import moxy.InjectViewState

/**
 * A null orderId means the device is being added: setDevice then passes true as the first button
 * flag, and buildDetails skips addIds.
 */
@InjectViewState
class EquipmentAddPresenter(
    @JvmField val orderId: String?,
    private val context: Context,
    @JvmField val orderRepository: EquipmentOrderStore,
    @JvmField val equipmentOrderInteractor: SalesInteractor,
    @JvmField val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<EquipmentAddView>() {

    @JvmField var device: DeviceEntity = DeviceEntity()
    /**
     * While this is null or empty and the device has no sale type, buildDetails leaves out the
     * whole sale section.
     */
    @JvmField var saleSchemas: List<SaleSchema>? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.clearDevice()
        orderRepository.getOrderAsync().continueWith(EquipmentTaskContinuation<EquipmentOrder, Any?>(this), Task.UI_THREAD_EXECUTOR, null)
    }

    fun save() {
        val request = device.buildDeviceRequest(orderRepository.order)
        val interactor = equipmentOrderInteractor
        // the task chain works on a copy of the request
        val data = EquipmentOrderData()
        data.name = request.name
        data.equipmentType = request.equipmentType
        data.equipmentModel = request.equipmentModel
        data.condition = request.condition
        data.saleSchema = request.saleSchema
        data.saleAction = request.saleAction
        data.prepaid = request.prepaid
        data.price = request.price
        data.typeId = request.typeId
        // A new map, so attribute entries added along the chain stay out of request.attributes.
        // Each onSuccessTask and the final onSuccess pass a faulted or cancelled task through
        // without running, so a failed step skips every later step, including the presenter
        // callback.
        data.attributes = HashMap(request.attributes)
        // The steps run in this order: prepare the data, call the interactor, save, then deliver
        // the result to this presenter on Task.UI_THREAD_EXECUTOR.
        Task.forResult(data)
                .onSuccessTask(DataContinuation(26, data))
                .onSuccessTask(InteractorContinuation(8, data, interactor))
                .onSuccessTask(SaveStepContinuation(6, data, interactor))
                .onSuccess(PresenterResultCallback(this, 1), Task.UI_THREAD_EXECUTOR, null)
    }

    fun openSaleDocument(additionalParams: OrderStepType?) {
        val builder = FragmentParams.Builder()
        builder.feature = FragmentParams.Feature.EQUIPMENT_SALE
        builder.equipment = device.buildDeviceRequest(orderRepository.order)
        builder.stepType = additionalParams
        viewState.showSaleStatus(FragmentParams(builder))
    }

    fun setDevice(device: DeviceEntity) {
        this.device = device
        // The steps and the buttons are rebuilt from the same new device. The first flag is true
        // only while adding, and the second only when isComplete holds.
        viewState.showSteps(buildDetails(this.device, saleSchemas))
        viewState.setButtonsState(orderId == null, isComplete())
    }

    /**
     * Items keep a fixed order: the serial card; once a serial exists, a header and the device
     * card; and, when a sale type is set or the schemas are non-empty, a header, the type card,
     * the action card, an optional checkbox and the price block. Example: a serial with no sale
     * type and no schemas gives three items, while a serial and sale type with a MOUNTLY price
     * carrying both fee and feeWithInit give eight.
     */
    fun buildDetails(device: DeviceEntity,
                     schemas: List<SaleSchema>?): ArrayList<GenericValueItem<Any>> {
        val list = ArrayList<GenericValueItem<Any>>()

        val serialHint = context.getString(2131820987)

        val serialCard = ItemHolder.Model<Any>(
                context.getString(2131821224),
                device.serialNumber,
                serialHint)
        list.add(GenericValueItem(
                1,
                serialCard,
                1))
        // Without a serial number only the serial card is returned, and addIds is not applied to
        // it.
        if (device.serialNumber != null) {
            list.add(GenericValueItem(0,
                    context.getString(2131821222)))
            val deviceCard = ItemHolder.Model<Any>(
                    concatStrings(
                            device.deviceName,
                            if (device.condition?.name != null) " (" + device.condition?.name + ")" else ""
                    ),
                    device.model?.name,
                    null,
                    iconResId = 2131230932,
                    iconSecondaryResId = 0,
                    message = device.serialNumber,
                    isEnabled = false)
            list.add(GenericValueItem(3, deviceCard))
            if (device.saleType != null || CollectionUtils.isNotEmpty(schemas)) {
                list.add(GenericValueItem(0,
                        context.getString(2131821146)))
                // The type card's fourth argument is true only once a condition is set, and the
                // action card's only once a sale type is set, so each card's flag follows the step
                // before it.
                val typeCard = ItemHolder.Model<Any>(
                        context.getString(2131820884),
                        device.saleType?.name,
                        serialHint,
                        device.condition != null)
                list.add(GenericValueItem(
                        1,
                        typeCard,
                        2))
                val actionCard = ItemHolder.Model<Any>(
                        context.getString(2131820885),
                        device.saleAction?.name,
                        serialHint,
                        device.saleType != null)
                list.add(GenericValueItem(
                        1,
                        actionCard,
                        3))
                val price = device.price
                // The checkbox appears only when both fee options exist; when only feeWithInit is
                // given, onSaleAction has already set isInitialFee true and no checkbox is
                // offered.
                if (price != null && price.schemaType == SaleSchema.Type.MOUNTLY && price.fee != null && price.feeWithInit != null) {
                    val priceParamsModel = CheckableItemHolder.CheckedItem<Any>(context.getString(2131821155), device.isInitialFee)
                    list.add(GenericValueItem(2,
                            priceParamsModel,
                            4))
                }
                // LUMP gives one cost line and RENT one fee line. MOUNTLY gives three lines (cost,
                // costInit, feeWithInit) with the initial fee on and two lines (cost, fee) with it
                // off. Any other type leaves the list empty, and a missing value shows as "--".
                if (price != null) {
                    val prices = ArrayList<CharSequence>()
                    if (price.schemaType == SaleSchema.Type.LUMP) {
                        prices.add(ViewUtils.labeledSpannable(context,
                                context.getString(2131821144),
                                price.cost?.let { formatKopecksLong(it.toLong()) } ?: "--",
                                2131100026))
                    } else if (price.schemaType == SaleSchema.Type.RENT) {
                        prices.add(ViewUtils.labeledSpannable(context,
                                context.getString(2131821153),
                                price.fee?.let { formatRublesPerMonthLong(it.toLong()) } ?: "--",
                                2131100026))
                    } else if (price.schemaType == SaleSchema.Type.MOUNTLY) {
                        if (device.isInitialFee) {
                            prices.add(ViewUtils.labeledSpannable(context,
                                    context.getString(2131821145),
                                    price.cost?.let { formatKopecksLong(it.toLong()) } ?: "--",
                                    2131100026))
                            prices.add(ViewUtils.labeledSpannable(context,
                                    context.getString(2131821155),
                                    price.costInit?.let { formatKopecksLong(it.toLong()) } ?: "--",
                                    2131100026))
                            prices.add(ViewUtils.labeledSpannable(context,
                                    context.getString(2131821153),
                                    price.feeWithInit?.let { formatRublesPerMonthLong(it.toLong()) } ?: "--",
                                    2131100026))
                        } else {
                            prices.add(ViewUtils.labeledSpannable(context,
                                    context.getString(2131821145),
                                    price.cost?.let { formatKopecksLong(it.toLong()) } ?: "--",
                                    2131100026))
                            prices.add(ViewUtils.labeledSpannable(context,
                                    context.getString(2131821153),
                                    price.fee?.let { formatRublesPerMonthLong(it.toLong()) } ?: "--",
                                    2131100026))
                        }
                    }
                    val sequence = ViewUtils.joinLines(prices)
                    list.add(GenericValueItem(4, sequence))
                }
            }
            // While editing, every item built so far goes through addIds(1000); this sits inside
            // the serial branch, so it runs only when a serial number exists.
            if (orderId != null) {
                for (o in list) {
                    o.addIds(1000)
                }
            }
        }
        return list
    }

    fun isComplete(): Boolean {
        return device.serialNumber != null
                && device.condition != null
                && device.saleType != null
                && device.saleAction != null
                && device.price != null
    }

    /** The add button: the device joins the sale's order, and the screen closes with it. */
    fun addEquipment() {
        val presenter = this
        if (presenter.isComplete()) {
            val deviceEntity = presenter.device
            val equipmentOrderStore = presenter.orderRepository
            // The store write runs on the background executor and is not awaited, so showDevice is
            // called without waiting for it or seeing a failure. An incomplete device does nothing
            // at all.
            Task.call(StoreCall(equipmentOrderStore, deviceEntity, 1), Task.BACKGROUND_EXECUTOR)
            presenter.viewState.showDevice(presenter.device)
        }
    }

    /** The edit's save: the device, under the serial number, in the sale's order. */
    fun saveSerialNumber(serialNumber: String) {
        // Runs the store call on the calling thread with a copy that carries the new serial;
        // this.device keeps its old serial, and the step list is not rebuilt.
        StoreCall(orderRepository, device.copy(serialNumber = serialNumber), 1).call()
    }

    /**
     * The sale action picked on the actions step (result key SALE_ACTION): its price and price
     * version go with it.
     */
    fun onSaleAction(entry2: SaleActionExtended?) {
        val p: EquipmentAddPresenter = this

        // A null pick always goes through and clears the action, price and version. A pick that
        // ObjectUtils.areEqual finds equal to the current action is ignored, and the device,
        // isInitialFee included, stays as it is.
        if (entry2 == null || !ObjectUtils.areEqual(p.device.saleAction, entry2)) {
            val saleAction = if (entry2 != null) SaleAction(entry2.id, entry2.name) else null
            val price = if (entry2 != null) entry2.price else null

            // Example: a MOUNTLY price with fee null and feeWithInit set gives true, so the
            // initial fee is forced on. With both fees set it gives false, and buildDetails shows
            // the checkbox unchecked. A null pick also gives false.
            val initRequired = price != null && price.schemaType === SaleSchema.Type.MOUNTLY &&
                price.fee == null && price.feeWithInit != null
            val updated: DeviceEntity = p.device.copy(
                saleAction = saleAction,
                price = price,
                priceVersion = entry2?.versionId,
                isInitialFee = initRequired
            )

            p.setDevice(updated)
        }
    }

    init {
        subscribe("SERIAL", DeviceResultCallback(this))

        subscribe("SALE_TYPE", EquipmentResultCallback(this, 0))

        // SALE_ACTION results are cast to SaleActionExtended? before onSaleAction; a result of any
        // other type under that key throws ClassCastException.
        subscribe("SALE_ACTION", ResultCallback { onSaleAction(it as SaleActionExtended?) })
    }

    companion object {
        /**
         * Maps the device to a new EquipmentOrderData. serialNumber becomes name, deviceId and
         * deviceName form a new EquipmentTypeEntity, and a non-null model is copied into a new
         * EquipmentModelEntity. saleType becomes saleSchema, isInitialFee becomes prepaid, and
         * priceVersion becomes typeId.
         */
        @JvmStatic
        fun DeviceEntity.buildDeviceRequest(order: EquipmentOrder) = EquipmentOrderData().apply {
            name = serialNumber
            equipmentType = EquipmentTypeEntity().apply {
                id = deviceId
                name = deviceName
            }
            equipmentModel = model?.let {
                EquipmentModelEntity().apply {
                    id = it.id
                    name = it.name
                }
            }
            // The label is needed because inside apply the bare name would resolve to
            // EquipmentOrderData's own condition, which would assign that field to itself.
            condition = this@buildDeviceRequest.condition
            saleSchema = saleType
            saleAction = this@buildDeviceRequest.saleAction
            prepaid = isInitialFee
            price = this@buildDeviceRequest.price
            typeId = priceVersion
            attributes["universal_client"] = order.clientNone
        }
    }

    /**
     * Creates the presenter for an orderId, or for null when a device is being added rather than
     * edited.
     */
    interface EquipmentAddFactory {
        fun create(orderId: String?): EquipmentAddPresenter
    }
}
