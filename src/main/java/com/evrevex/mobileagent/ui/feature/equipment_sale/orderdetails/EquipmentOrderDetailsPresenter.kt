/*
 * Loads one equipment sale and turns it into detail rows. onFirstViewAttach requests the sale
 * operation from the network only, and the order info and common dictionary from cache or network,
 * all three together. toDetail combines them into a DeviceDetail after all three succeed, and
 * showDetail, running on the UI thread, builds the rows or shows an error. Each row is a
 * GenericValueItem whose first number goes with one sort of content: 1 with section titles, 2 with
 * labelled values, 3 with the status line, 4 with device titles, and 101 with no content, added
 * after each block.
 */
package com.evrevex.mobileagent.ui.feature.equipment_sale.orderdetails

import cache.CachePolicy
import app.di.orderdetails.AdapterContext
import android.util.Pair
import app.ui.DisplayFormats
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.io.model.device.DeviceDetail
import com.evrevex.mobileagent.net.entity.GetCommonDictResponse
import com.evrevex.mobileagent.net.entity.OrderInfoRequest
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.net.entity.device.toDomain
import com.evrevex.mobileagent.net.entity.toCommonDict
import com.evrevex.mobileagent.util.ViewUtils
import org.javatuples.Triplet
import app.di.orderdetails.EquipmentOrderDetailsView
import app.order3.OrderInfoDependencies
import app.ui.ErrorMessageResolver
import bolts.Task
import com.evrevex.mobileagent.net.entity.GetCommonDictRequest
import com.evrevex.mobileagent.net.entity.device.GetSaleOperationRequest
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.TaskUtils
import moxy.InjectViewState

@InjectViewState
class EquipmentOrderDetailsPresenter(
        orderId: String?,
        orderDetailsInteractor: OrderInfoDependencies,
        orderDetailsDataMapper: AdapterContext,
        errorMessageFactory: ErrorMessageResolver
) : BasePresenter<EquipmentOrderDetailsView>() {
    /**
     * Must be non-null and parse as a Long, or onFirstViewAttach throws before any request starts.
     */
    val orderId: String?
    val interactor: OrderInfoDependencies
    val dataMapper: AdapterContext
    val errorMessageFactory: ErrorMessageResolver

    init {
        this.orderId = orderId
        this.interactor = orderDetailsInteractor
        this.dataMapper = orderDetailsDataMapper
        this.errorMessageFactory = errorMessageFactory
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showProgress()
        // zip3 keeps the argument order, so value0 is the sale operation, value1 the order info
        // and value2 the dictionary, as toDetail expects.
        val task = TaskUtils.zip3(
                interactor.provider.load(GetSaleOperationRequest(orderId!!.toLong()), CachePolicy.NETWORK_ONLY),
                interactor.provider.load(OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK),
                interactor.provider.load(GetCommonDictRequest(), CachePolicy.CACHE_ELSE_NETWORK)
        ).onSuccess { toDetail(it.result) }
        // The cast lets showDetail take the DeviceDetail as Any; it runs on the UI thread because
        // it updates viewState.
        task.continueWith({ showDetail(it as Task<Any?>) }, Task.UI_THREAD_EXECUTOR, null)
    }

    /** The sale's rows: status, resource, each device with its costs, totals. (PresenterCallback kind 0) */
    fun showDetail(task: Task<Any?>) {
        // Only the failure path hides progress. On success, showItems in the view moves the list
        // to content or empty.
        if (task.isFaulted) {
            viewState.hideProgress()
            viewState.showError(
                message = errorMessageFactory.create(task.error))
        } else {
            // toDetail always returns a DeviceDetail, so this cast holds whenever the task
            // succeeded.
            val info = task.result as DeviceDetail
            val items = ArrayList<GenericValueItem<Any>>()
            val context = dataMapper.context
            items.add(
                GenericValueItem(
                    3,
                    ViewUtils.labeledText(
                        context,
                        R.string.general_context_status,
                        DisplayFormats.defaultIfEmpty(info.stateName, "--")
                    )
                )
            )
            items.add(
                GenericValueItem(
                    1,
                    context.getString(R.string.general_section_resource)
                )
            )
            // Only the first existing service is shown. With none, the client and rec rows are
            // left out and the account row shows its fixed fallback text.
            val existingService = info.existingService.firstOrNull()
            if (existingService?.client != null) {
                items.add(
                    GenericValueItem(
                        2,
                        ViewUtils.labeledSpannable(context,
                            context.getString(R.string.general_data_client),
                            DisplayFormats.defaultIfEmpty(existingService.client, "--"),
                            R.color.black))
                )
            }
            // Unlike the client and rec rows, the account row is always added.
            items.add(
                GenericValueItem(
                    2,
                    ViewUtils.labeledSpannable(context,
                        context.getString(R.string.general_data_account),
                        DisplayFormats.defaultIfEmpty(existingService?.accountNum,
                            "\u043d\u0435 \u0432\u044b\u0431\u0440\u0430\u043d"),
                        R.color.black))
            )
            if (existingService?.uslNumber != null) {
                items.add(
                    GenericValueItem(
                        2,
                        ViewUtils.labeledSpannable(context,
                            context.getString(R.string.general_data_rec),
                            DisplayFormats.defaultIfEmpty(existingService.uslNumber, "--"),
                            R.color.black))
                )
            }
            // Closes the resource block.
            items.add(
                GenericValueItem(
                    101,
                    null
                )
            )
            // The equipment section, with its closing 101 row, is added only when the sale has
            // devices.
            if (info.device.isNotEmpty()) {
                items.add(
                    GenericValueItem(
                        1,
                        context.getString(R.string.offer_details_section_equipment)
                    )
                )
                // Devices are numbered from 1 in list order, so the third device's title is the
                // label, a space and "3".
                var index = 1
                for (device in info.device) {
                    items.add(
                        GenericValueItem(
                            4,
                            context.getString(R.string.general_prop_equipment_index) + " " + index
                        )
                    )
                    items.add(
                        GenericValueItem(
                            2,
                            ViewUtils.labeledSpannable(context,
                                context.getString(R.string.equipment_data_equipment_serial_number),
                                DisplayFormats.defaultIfEmpty(device.serialNumber, "--"),
                                R.color.black))
                    )
                    items.add(
                        GenericValueItem(
                            2,
                            ViewUtils.labeledSpannable(context,
                                context.getString(R.string.general_data_category),
                                DisplayFormats.defaultIfEmpty(device.categoryName, "--"),
                                R.color.black))
                    )
                    items.add(
                        GenericValueItem(
                            2,
                            ViewUtils.labeledSpannable(context,
                                context.getString(R.string.general_data_model),
                                DisplayFormats.defaultIfEmpty(device.deviceName, "--"),
                                R.color.black))
                    )
                    items.add(
                        GenericValueItem(
                            2,
                            ViewUtils.labeledSpannable(context,
                                context.getString(R.string.general_data_state),
                                DisplayFormats.defaultIfEmpty(device.condition?.name, "--"),
                                R.color.black))
                    )
                    items.add(
                        GenericValueItem(
                            2,
                            ViewUtils.labeledSpannable(context,
                                context.getString(R.string.general_data_sale_schema),
                                DisplayFormats.defaultIfEmpty(device.saleSchema?.name, "--"),
                                R.color.black))
                    )
                    items.add(
                        GenericValueItem(
                            2,
                            ViewUtils.labeledSpannable(context,
                                context.getString(R.string.general_data_action),
                                DisplayFormats.defaultIfEmpty(device.actionName,
                                    "\u0411\u0435\u0437 \u0430\u043a\u0446\u0438\u0438"),
                                R.color.black))
                    )
                    // The cost rows depend on the sale schema type. A device with no schema, or
                    // another type, gets no cost rows.
                    val type = device.saleSchema?.type
                    if (type === SaleSchema.Type.LUMP) {
                        // Lump sale: the full cost is formatted from kopecks.
                        items.add(
                            GenericValueItem(
                                2,
                                ViewUtils.labeledSpannable(context,
                                    context.getString(R.string.equipment_data_lump_sum_cost),
                                    if (device.fullCost != null) DisplayFormats.formatKopecksLong(device.fullCost!!) else "--",
                                    R.color.black))
                        )
                    } else if (type === SaleSchema.Type.RENT) {
                        // Rent: only the monthly device fee is shown.
                        items.add(
                            GenericValueItem(
                                2,
                                ViewUtils.labeledSpannable(context,
                                    context.getString(R.string.general_data_device_fee),
                                    if (device.deviceFee != null) DisplayFormats.formatRublesPerMonthLong(device.deviceFee!!) else "--",
                                    R.color.black))
                        )
                    } else if (type === SaleSchema.Type.MOUNTLY) {
                        // Only an explicit true takes this branch. With false or null, the else
                        // branch shows the full cost and the plain device fee instead of the
                        // initial cost and the fee with initial payment.
                        if (device.initialFee == true) {
                            items.add(
                                GenericValueItem(
                                    2,
                                    ViewUtils.labeledSpannable(context,
                                        context.getString(R.string.general_data_rec_cost),
                                        if (device.fullCost != null) DisplayFormats.formatKopecksLong(device.fullCost!!) else "--",
                                        R.color.black))
                            )
                            items.add(
                                GenericValueItem(
                                    2,
                                    ViewUtils.labeledSpannable(context,
                                        context.getString(R.string.general_data_initial_cost),
                                        if (device.initCost != null) DisplayFormats.formatKopecksLong(device.initCost!!) else "--",
                                        R.color.black))
                            )
                            items.add(
                                GenericValueItem(
                                    2,
                                    ViewUtils.labeledSpannable(context,
                                        context.getString(R.string.general_data_device_fee),
                                        if (device.feeWithInit != null) DisplayFormats.formatRublesPerMonthLong(device.feeWithInit!!) else "--",
                                        R.color.black))
                            )
                        } else {
                            items.add(
                                GenericValueItem(
                                    2,
                                    ViewUtils.labeledSpannable(context,
                                        context.getString(R.string.general_data_rec_cost),
                                        if (device.fullCost != null) DisplayFormats.formatKopecksLong(device.fullCost!!) else "--",
                                        R.color.black))
                            )
                            items.add(
                                GenericValueItem(
                                    2,
                                    ViewUtils.labeledSpannable(context,
                                        context.getString(R.string.general_data_device_fee),
                                        if (device.deviceFee != null) DisplayFormats.formatRublesPerMonthLong(device.deviceFee!!) else "--",
                                        R.color.black))
                            )
                        }
                    }
                    ++index
                }
                items.add(
                    GenericValueItem(
                        101,
                        null
                    )
                )
            }
            // The totals block is always added, even when there are no devices.
            val total = info.total
            items.add(
                GenericValueItem(
                    1,
                    context.getString(R.string.orders_details_section_total)
                )
            )
            // total.fee is formatted as a monthly rouble amount and total.cost as kopecks.
            items.add(
                GenericValueItem(
                    2,
                    ViewUtils.labeledSpannable(context,
                        context.getString(R.string.general_data_fee),
                        DisplayFormats.formatRublesPerMonthLong(total.fee), R.color.black))
            )
            items.add(
                GenericValueItem(
                    2,
                    ViewUtils.labeledSpannable(context,
                        context.getString(R.string.general_data_sum_with_currency),
                        DisplayFormats.formatKopecksLong(total.cost), R.color.black))
            )
            items.add(
                GenericValueItem(
                    101,
                    null
                )
            )
            // The list is never empty here, since the status, resource and totals rows are always
            // present.
            viewState.showItems(items)
        }
    }

    companion object {
        /** The sale operation with its condition, schema and state names. (ContinuationMapper case 12) */
        @JvmStatic
        fun toDetail(result: Triplet<*, *, *>): DeviceDetail {
            // The casts follow the load order in onFirstViewAttach. A wrong type or a null result
            // throws, and onSuccess turns that into a faulted task that showDetail reports.
            val orderInfo = result.value1 as OrderInfoResponse
            val commonDict = result.value2 as GetCommonDictResponse
            val deviceDetail = (result.value0 as GetSaleOperationRequest.Response).result!!
            return deviceDetail.toDomain(orderInfo, commonDict.toCommonDict())
        }
    }

    /**
     * The fragment calls this with the order_id from its arguments, which may be null.
     */
    interface PresenterFactory {
        fun create(orderId: String?): EquipmentOrderDetailsPresenter
    }
}
