/*
 * Drives the equipment order form: it keeps one mutable EquipmentOrderData, draws it as rows, and
 * edits it as each picker returns a result. On first attach the interactor loads the starting
 * order; after that, results subscribed by key in init change the model and call showOrderData,
 * which rebuilds every row and the submit state. loadModel sends the model to the data source and
 * replaces it with the returned one, while checkData validates the model and hands it to the
 * interactor. The order, model and interactor properties read the same fields, so every path
 * shares the single orderModel.
 */
package com.evrevex.mobileagent.ui.feature.equipment.order_eissd

import app.ui.adapters.FragmentParams
import app.ui.adapters.OrderStepType
import bolts.Task
import callbacks.PresenterTaskCallback
import app.AppComponentHolder
import java.util.Locale
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Guarantee
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.TaskUtils
import com.evrevex.mobileagent.util.ViewUtils
import app.ui.DisplayFormats
import com.evrevex.mobileagent.io.model.NumberType
import com.evrevex.mobileagent.io.model.SaleAction
import com.evrevex.mobileagent.io.model.TariffSim
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity
import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory
import com.evrevex.mobileagent.util.ObjectUtils
import app.ui.ErrorMessageResolver
import app.equipment.EquipmentOrderData
import app.equipment2.OrderSummaryView
import equipmentorder.PriceLoadedCallback
import moxy.InjectViewState
import app.device.pricing.OrderDataSource
import interactor.EquipmentConfig as OrderType
import tariff.TariffTypeResultHandler

@InjectViewState
class EquipmentOrderPresenter(
        val categoryCode: String?,
        val orderInteractor: EquipmentOrderInteractor,
        val equipmentRepository: OrderDataSource,
        val orderType: OrderType,
        val dataMapper: EquipmentOrderDataMapper,
        val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<OrderSummaryView>() {

    /**
     * Implementations supply the four-argument create; the two-argument default looks up the
     * dependencies in the app component and delegates to it.
     */
    interface Factory {

        fun create(categoryCode: String?,
                   orderInteractor: EquipmentOrderInteractor,
                   equipmentRepository: OrderDataSource,
                   orderType: OrderType): EquipmentOrderPresenter

        /**
         * The presenter of the screen's arguments: the interactor and the data source of the
         * config's kind ("delivery", "order"), as the app component keys them.
         */
        fun create(uuid: String?, config: OrderType): EquipmentOrderPresenter {
            // Both maps are keyed by the config name lowercased with Locale.ROOT, so DELIVERY
            // becomes "delivery" whatever the device locale; a missing key throws at the !!
            // operator.
            val interactor = AppComponentHolder.component.interactors()[
                config.name.lowercase(Locale.ROOT)
            ]!!
            val dataSource = AppComponentHolder.component.dataSources()[
                config.name.lowercase(Locale.ROOT)
            ]!!
            return create(uuid, interactor, dataSource, config)
        }
    }

    @JvmField
    var orderModel: EquipmentOrderData = orderInteractor.createModel()
    /**
     * loadOrder clears both lists before it starts new loads; buildItems reads them to enable the
     * sale type row and to decide whether the guarantee section appears.
     */
    var saleSchemas: List<SaleSchema>? = null
    var guarantees: List<Guarantee>? = null

    /**
     * Each key sends a picker result to one handler, and each handler changes orderModel and
     * redraws; the MODEL, CONDITION, SALE_TYPE and TARIFF_TYPE handlers receive this presenter and
     * work on it from outside.
     */
    init {
        subscribe("CATEGORY") { onCategoryResult(it) }
        subscribe("MODEL") { EquipmentOrderResults.onModelResult(this, it) }
        subscribe("CONDITION") { EquipmentOrderResults.onConditionResult(this, it) }
        subscribe("SALE_TYPE") { EquipmentOrderResults.onSaleSchemaResult(this, it) }
        subscribe("SALE_ACTION") { onSaleActionResult(it) }
        subscribe("GUARANTEE") { onGuaranteeResult(it) }
        subscribe("TARIFF_TYPE", TariffTypeResultHandler(this, 1))
        subscribe("TARIFF") { onTariffResult(it) }
        subscribe("NUMBER_TYPE") { onNumberTypeResult(it) }
    }

    /**
     * Opens the picker for one step and passes the current model itself, so the dialog sees the
     * latest choices; DELIVERY selects the delivery feature and every other order type selects the
     * order feature.
     */
    fun openSection(screenType: OrderStepType) {
        val builder = FragmentParams.Builder()
        builder.feature = if (orderType == OrderType.DELIVERY) {
            FragmentParams.Feature.EQUIPMENT_DELIVERY_EISSD
        } else {
            FragmentParams.Feature.EQUIPMENT_ORDER_EISSD
        }
        builder.equipment = orderModel
        builder.stepType = screenType
        viewState.showDialog(FragmentParams(builder))
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showLoading()
        // categoryCode is passed unchanged, null included; the result reaches onDeviceLoaded on
        // the UI thread.
        orderInteractor.loadDevice(categoryCode)
                .continueWith({ onDeviceLoaded(it) }, Task.UI_THREAD_EXECUTOR, null)
    }

    fun loadPrice() {
        equipmentRepository.loadPrice(orderModel)
                .onSuccess(PriceLoadedCallback(this, 0), Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Runs only when an equipment id and a condition are set and no sale schema is chosen yet; in
     * any other case it returns without touching the screen.
     */
    fun loadOrder() {
        val model = orderModel
        val equipmentId = model.equipmentId ?: return
        val condition = model.condition ?: return
        if (model.saleSchema != null) return
        // The caches are cleared and the rows redrawn before the requests start, so the sale type
        // row stays disabled while both loads are running.
        this.saleSchemas = null
        this.guarantees = null
        showOrderData()
        viewState.setRefreshing(true)
        val conditionId = condition.id.toInt()
        val universalClient = model.isUniversalClient
        val loadSchemas = equipmentRepository.loadSaleSchemas(equipmentId, conditionId, null, universalClient)
        val loadPrices = equipmentRepository.loadSalePrices(equipmentId, conditionId, null, universalClient)
        // The schema and price loads run together, and their joined result goes to
        // PresenterTaskCallback on the UI thread.
        TaskUtils.zip2(loadSchemas, loadPrices)
                .continueWith(PresenterTaskCallback(2, this), Task.UI_THREAD_EXECUTOR, null)
    }

    fun showOrderData() {
        viewState.showServices(buildItems(orderModel))
        // Submit is enabled only for a new order (categoryCode null) whose required fields are all
        // filled, as isModelComplete defines them.
        viewState.setSubmitEnabled(categoryCode == null && isModelComplete())
    }

    /**
     * Builds the rows from the given model plus the cached schemas and guarantees. A SIM type
     * under the MINIMAL config gets device type, tariff type, tariff and number rows; every other
     * case gets device type, model, condition, sale type and sale action rows, then the price and
     * guarantee blocks. The fourth ItemModel argument enables a row only once the row it depends
     * on has a value.
     */
    fun buildItems(model: EquipmentOrderData): ArrayList<GenericValueItem> {
        val schemas = this.saleSchemas
        val guarantees = this.guarantees
        val universalSale = this.categoryCode != null
        val config = orderInteractor.config
        val context = dataMapper.context
        val items: ArrayList<GenericValueItem>
        // The comparison isSim == true treats a null type as not SIM, so an empty order takes the
        // full branch.
        if (model.equipmentType?.isSim == true && config == EquipmentOrderInteractor.Config.MINIMAL) {
            items = ArrayList()
            val errorText = context.getString(R.string.subcard_item_error_text)
            items.add(GenericValueItem(0, context.getString(R.string.subcard_header_device)))
            items.add(GenericValueItem(1, ItemModel(
                    context.getString(R.string.holder_device_type),
                    model.equipmentType?.name,
                    errorText),
                    1))
            items.add(GenericValueItem(1, ItemModel(
                    context.getString(R.string.holder_tariff_type),
                    model.tariffCategory?.name,
                    errorText,
                    model.equipmentType != null),
                    9))
            items.add(GenericValueItem(1, ItemModel(
                    context.getString(R.string.holder_tariff),
                    model.tariff?.name,
                    errorText,
                    model.tariffCategory != null),
                    10))
            // The number row depends on the equipment type rather than the tariff, so a number
            // type can be picked before a tariff.
            items.add(GenericValueItem(1, ItemModel(
                    context.getString(R.string.holder_number),
                    model.numberType?.title,
                    errorText,
                    model.equipmentType != null),
                    11))
            // Without a price there is no summary row; with a price but a null cost, the summary
            // row is still added from an empty detailsList.
            model.price?.let {
                val detailsList = mutableListOf<CharSequence>()
                it.cost?.let {
                    val priceString = DisplayFormats.formatKopecksLong(it.toLong())
                    detailsList.add(ViewUtils.labeledSpannable(context, context.getString(R.string.title_order_sum), priceString, R.color.orange))
                }
                items.add(GenericValueItem(3, ViewUtils.joinLines(detailsList)))
            }
            // When a categoryCode is set, every row built above gets addId(1000) before the list
            // is returned.
            if (universalSale) {
                for (item in items) {
                    item.addId(1000)
                }
            }
            return items
        } else {
            items = ArrayList()
            val errorText = context.getString(R.string.subcard_item_error_text)
            items.add(GenericValueItem(0, context.getString(R.string.subcard_header_device)))
            items.add(GenericValueItem(1, ItemModel(
                    context.getString(R.string.holder_device_type),
                    model.equipmentType?.name,
                    errorText),
                    1))
            items.add(GenericValueItem(1, ItemModel(
                    context.getString(R.string.holder_device_model),
                    model.equipmentModel?.name,
                    errorText,
                    model.equipmentType != null),
                    8))
            // When config.isModelOptional is set, the condition row unlocks from the type alone,
            // so the model row can be skipped.
            items.add(GenericValueItem(1, ItemModel(
                    context.getString(R.string.holder_device_condition),
                    model.condition?.name,
                    errorText,
                    if (config.isModelOptional) model.equipmentType != null else model.equipmentModel != null),
                    2))
            // Once a schema is chosen the row stays enabled, even after loadOrder has cleared the
            // cached schemas.
            items.add(GenericValueItem(1, ItemModel(
                    context.getString(R.string.holder_sale_type),
                    model.saleSchema?.name,
                    errorText,
                    model.condition != null && (model.saleSchema != null || CollectionUtils.isNotEmpty(schemas))),
                    3))
            items.add(GenericValueItem(1, ItemModel(
                    context.getString(R.string.holder_sale_action),
                    model.saleAction?.name,
                    errorText,
                    model.saleSchema != null),
                    4))
            model.price?.let { price ->
                if (price.schemaType == SaleSchema.Type.MOUNTLY && price.fee != null && price.feeWithInit != null) {
                    items.add(GenericValueItem(2, CheckedItem(
                            context.getString(R.string.subcard_option_prepaid_checkbox),
                            model.prepaid),
                            5))
                }
                val detailsList = mutableListOf<CharSequence>()
                // Missing amounts print as "--": a RENT price with a null fee gives the rent label
                // followed by "--". Schema types with no case add no lines, but an empty summary
                // row is still appended.
                when (price.schemaType) {
                    SaleSchema.Type.LUMP -> {
                        val priceString = price.cost?.toLong()?.let { DisplayFormats.formatKopecksLong(it) } ?: "--"
                        detailsList.add(ViewUtils.labeledSpannable(context, context.getString(R.string.title_order_sum_pay), priceString, R.color.orange))
                    }
                    SaleSchema.Type.RENT -> {
                        val priceString = price.fee?.toLong()?.let { DisplayFormats.formatRublesPerMonthLong(it) } ?: "--"
                        detailsList.add(ViewUtils.labeledSpannable(context, context.getString(R.string.title_order_sum_rent), priceString, R.color.orange))
                    }
                    SaleSchema.Type.MOUNTLY -> {
                        // Prepaid shows three lines (cost, costInit under the prepaid label,
                        // feeWithInit per month); otherwise it shows two lines, cost and fee per
                        // month.
                        if (model.prepaid) {
                            val priceString = price.cost?.toLong()?.let { DisplayFormats.formatKopecksLong(it) } ?: "--"
                            detailsList.add(ViewUtils.labeledSpannable(context, context.getString(R.string.title_order_sum_init), priceString, R.color.orange))
                            val priceInitString = price.costInit?.toLong()?.let { DisplayFormats.formatKopecksLong(it) } ?: "--"
                            detailsList.add(ViewUtils.labeledSpannable(context, context.getString(R.string.subcard_option_prepaid_checkbox), priceInitString, R.color.orange))
                            val monthlyPayMonthPrepaidFeeString = price.feeWithInit?.toLong()?.let { DisplayFormats.formatRublesPerMonthLong(it) } ?: "--"
                            detailsList.add(ViewUtils.labeledSpannable(context, context.getString(R.string.title_order_sum_rent), monthlyPayMonthPrepaidFeeString, R.color.orange))
                        } else {
                            val priceString = price.cost?.toLong()?.let { DisplayFormats.formatKopecksLong(it) } ?: "--"
                            detailsList.add(ViewUtils.labeledSpannable(context, context.getString(R.string.title_order_sum_init), priceString, R.color.orange))
                            val monthlyPayString = price.fee?.toLong()?.let { DisplayFormats.formatRublesPerMonthLong(it) } ?: "--"
                            detailsList.add(ViewUtils.labeledSpannable(context, context.getString(R.string.title_order_sum_rent), monthlyPayString, R.color.orange))
                        }
                    }
                    else -> {
                    }
                }
                items.add(GenericValueItem(3, ViewUtils.joinLines(detailsList)))
                // The guarantee section appears when the config allows guarantees and either a
                // guarantee is already chosen or the cached list has one for this equipment id
                // with the same price schema as the order's price.
                if (config.isGuarantee && (model.guarantee != null || guarantees?.find { it.typeId == model.equipmentId && it.price.schema == price.schema } != null)) {
                    items.addAll(mutableListOf<GenericValueItem>().apply {
                        add(GenericValueItem(0, context.getString(R.string.subcard_header_guarantee)))
                        add(GenericValueItem(2, CheckedItem(
                                context.getString(R.string.title_guarantee_checkbox),
                                model.guaranteed),
                                6))
                        // The guarantee picker row and its price lines appear only while the
                        // guaranteed checkbox is on.
                        if (model.guaranteed) {
                            add(GenericValueItem(1, ItemModel(
                                    context.getString(R.string.holder_device_guarantee),
                                    model.guarantee?.run { "$name, срок действия: ${if (validityPeriod != null) validityPeriod.name else ""}" },
                                    errorText),
                                    7))
                            model.guarantee?.price?.let { guaranteePrice ->
                                val guaranteeDetailsList = mutableListOf<CharSequence>()
                                guaranteePrice.cost?.let {
                                    val costString = DisplayFormats.formatKopecksLong(it.toLong())
                                    guaranteeDetailsList.add(ViewUtils.labeledSpannable(context, context.getString(R.string.title_order_sum_guarantee), costString, R.color.orange))
                                }
                                guaranteePrice.fee?.let {
                                    val monthlyPayString = DisplayFormats.formatRublesPerMonthLong(it.toLong())
                                    guaranteeDetailsList.add(ViewUtils.labeledSpannable(context, context.getString(R.string.title_order_sum_rent), monthlyPayString, R.color.orange))
                                }
                                add(GenericValueItem(3, ViewUtils.joinLines(guaranteeDetailsList)))
                            }
                        }
                    })
                }
            }
            if (universalSale) {
                for (item in items) {
                    item.addId(1000)
                }
            }
            return items

        }
    }

    /**
     * SIM orders need a type, tariff category, tariff and number type; all other orders need a
     * type, condition, sale schema, sale action and price.
     */
    fun isModelComplete(): Boolean {
        return if (orderModel.equipmentType?.isSim == true)
            orderModel.run { equipmentType != null && tariffCategory != null && tariff != null && numberType != null }
        else
            orderModel.run { equipmentType != null && condition != null && saleSchema != null && saleAction != null && price != null }
    }

    /**
     * The device of the screen's uuid, or a new order (PresenterTaskContinuation 0): its rows are
     * shown, and the save button while the order is new and complete.
     */
    fun onDeviceLoaded(task: Task<*>): Any? {
        val currentEquipmentPresenter = this
        // When task.isFaulted() is true, loading is hidden and an error built from task.getError() is
        // shown. The current order is kept.
        if (task.isFaulted()) {
            currentEquipmentPresenter.viewState.hideLoading()
            currentEquipmentPresenter.viewState.showError(
                    currentEquipmentPresenter.errorMessageFactory.create(task.getError()))
            return null
        }
        // A null result falls back to the interactor's default order, so a successful load always
        // leaves the form with a model.
        val order: EquipmentOrderData = task.getResult() as EquipmentOrderData?
                ?: currentEquipmentPresenter.orderInteractor.createDefault()
        currentEquipmentPresenter.order = order
        currentEquipmentPresenter.viewState.showServices(
                currentEquipmentPresenter.buildItems(currentEquipmentPresenter.order))
        currentEquipmentPresenter.viewState.setSubmitEnabled(
                currentEquipmentPresenter.savedOrder == null && currentEquipmentPresenter.isComplete())
        return null
    }

    // The names that the fragment and the result handlers read (another version's names of these
    // same members).
    var order: EquipmentOrderData
        get() = orderModel
        set(value) {
            orderModel = value
        }
    val model: EquipmentOrderData get() = orderModel
    val interactor: EquipmentOrderInteractor get() = orderInteractor

    /** The device being edited (its uuid); a new order has none. */
    val savedOrder: String? get() = categoryCode

    /**
     * updateItems and updateView both redraw through showOrderData, so the handlers may call
     * either.
     */
    fun updateItems() = showOrderData()

    fun updateView() = showOrderData()

    fun isComplete(): Boolean = isModelComplete()

    /**
     * The data source completes the model (the only sale schema and action of the chosen model and
     * condition are taken); the completed model is the order and its rows are drawn again.
     */
    fun loadModel() {
        // The result is handled on the UI thread; the unchecked cast only lets onModelLoaded
        // accept the task, and its result is cast to EquipmentOrderData there.
        equipmentRepository.saveApplication(orderModel)
                .continueWith({ onModelLoaded(it as bolts.Task<Any?>) },
                        Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * The save button: a complete order is added to the interactor's devices and the screen closes
     * with it; an incomplete one says which row is missing.
     */
    fun checkData() {
        // Validation runs before addDevice, so an incomplete order never reaches the interactor.
        if (!isModelComplete()) {
            viewState.showError(dataMapper.context.getString(R.string.subcard_item_error_text))
            return
        }
        orderInteractor.addDevice(orderModel).continueWith({ task ->
            if (task.isFaulted) {
                viewState.showError(errorMessageFactory.create(task.error))
            } else {
                // orderModel is read when the task completes, so a model replaced in the meantime
                // is the one shown.
                viewState.showOrder(orderModel)
            }
        }, Task.UI_THREAD_EXECUTOR)
    }

    /** The device type picked (key CATEGORY): a new type starts a fresh order of that type, which the data source completes. (Moved from PresenterResultCallback 0.) */
    fun onCategoryResult(arg: Any?) {
        val deviceCategory = arg as DeviceCategory?
        val p: EquipmentOrderPresenter = this

        // A fresh EquipmentTypeEntity is built from the category so it can be compared with the
        // current type; whether the two match rests on that class's equality.
        val entry: EquipmentTypeEntity? = if (deviceCategory != null) {
            val type = EquipmentTypeEntity()
            type.id = deviceCategory.id?.toLong()
            type.name = deviceCategory.name
            type.isSim = deviceCategory.isSim
            type
        } else null

        // A null result always counts as a change, so clearing the category always resets the
        // order.
        val entryChanged = entry == null || !ObjectUtils.areEqual(p.orderModel.equipmentType, entry)
        if (entryChanged) {
            // A new model drops every earlier choice; only the type, the quantity (from the
            // category's system field) and, for SIM, NumberType.SIMPLE are set before the redraw.
            val model = p.orderInteractor.createModel()
            p.orderModel = model
            model.equipmentType = entry
            model.quantity = if (deviceCategory != null) deviceCategory.system else null
            if (entry != null && entry.isSim) {
                p.orderModel.numberType = NumberType.SIMPLE
            }
            p.showOrderData()
            // showOrderData shows the reset rows first; loadModel then replaces the model with the
            // data source's result.
            p.loadModel()
        }
    }

    /** The sale action picked (key SALE_ACTION): its price and price version become the order's. (Moved from PresenterCallback 0.) */
    fun onSaleActionResult(arg: Any?) {
        val action = arg as SaleActionExtended?
        val p = this

        // Picking an equal action again changes nothing; a null action clears the action, price
        // and typeId.
        if (action == null || !ObjectUtils.areEqual(p.orderModel.saleAction, action)) {
            p.orderModel.saleAction = if (action != null) SaleAction(action.id, action.name) else null
            p.orderModel.price = if (action != null) action.price else null
            p.orderModel.typeId = action?.versionId
            val price = action?.price
            // Prepaid is preset only for a monthly price with feeWithInit but no fee. For example,
            // fee null and feeWithInit 500 give prepaid true, and because the checkbox row needs
            // both fees, buildItems shows the prepaid lines with no checkbox.
            p.orderModel.prepaid = price != null && price.schemaType === SaleSchema.Type.MOUNTLY &&
                price.fee == null && price.feeWithInit != null
            p.showOrderData()
        }
    }

    /** The guarantee picked (key GUARANTEE). (Moved from PresenterResultCallback2 0.) */
    fun onGuaranteeResult(result: Any?) {
        val guarantee = result as Guarantee?
        val currentEquipmentPresenter = this
        // The guarantee is set in every case, null included, and the rows are redrawn.
        currentEquipmentPresenter.order.guarantee = guarantee
        currentEquipmentPresenter.updateView()
    }

    /** The SIM tariff picked (key TARIFF): a new tariff drops the chosen number. (Moved from PresenterSelectionCallback 0.) */
    fun onTariffResult(result: Any?) {
        val tariff = result as TariffSim?
        val currentEquipmentPresenter = this
        // A null tariff also counts as a change, so it clears the number too; picking an equal
        // tariff is ignored.
        if (tariff == null || !ObjectUtils.equal(currentEquipmentPresenter.order.tariffSim, tariff)) {
            val order = currentEquipmentPresenter.order
            order.tariffSim = tariff
            order.number = null
            currentEquipmentPresenter.updateView()
        }
    }

    /** The SIM number type picked (key NUMBER_TYPE): the chosen number is dropped. (Moved from PresenterUpdateCallback 0.) */
    fun onNumberTypeResult(result: Any?) {
        val type = result as NumberType?
        val currentEquipmentPresenter = this
        val order = currentEquipmentPresenter.order
        // Unlike onTariffResult, this drops the number even when the same type is picked again.
        order.numberType = type
        order.number = null
        currentEquipmentPresenter.updateView()
    }

    /** The model the data source completed (loadModel) is the order. (Moved from PresenterTaskCallback 0.) */
    fun onModelLoaded(task: bolts.Task<Any?>) {
        // On failure the current model stays in place and only an error is shown.
        if (task.isFaulted) {
            viewState.showError(errorMessageFactory.create(task.error))
            return
        }
        val order = task.getResult() as EquipmentOrderData
        val currentEquipmentPresenter = this
        currentEquipmentPresenter.order = order
        currentEquipmentPresenter.updateView()
    }
}
