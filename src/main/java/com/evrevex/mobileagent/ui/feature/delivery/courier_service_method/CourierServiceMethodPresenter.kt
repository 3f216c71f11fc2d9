/*
 * When the view first attaches, the presenter shows loading and builds an equipment leftovers
 * request from the current delivery application. It runs that request alongside three
 * delivery-terms loads and a delivery dictionary load, combining them with TaskUtils.zip5. The
 * continuation runs on the UI thread, stores the five results in mutable fields and renders a
 * model. On failure it shows a snackbar and renders from whatever the fields already hold.
 * buildViewModel reads those fields to produce a header, a three-option delivery type radio group
 * and, when a method is set, the method name plus one counter per chosen device, capped by stock.
 */
package com.evrevex.mobileagent.ui.feature.delivery.courier_service_method

import bolts.Task
import cache.CachePolicy
import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.io.model.DeliveryType
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.io.model.device.CpeDeviceLeftover
import com.evrevex.mobileagent.io.model.directory.DeliveryDict
import com.evrevex.mobileagent.net.entity.delivery.DeliveryTerms
import com.evrevex.mobileagent.net.entity.equipment.GetEquipmentLeftoversRequest
import com.evrevex.mobileagent.net.entity.equipment.toDeviceItem
import com.evrevex.mobileagent.net.entity.equipment.toCpeDeviceLeftoverList
import com.evrevex.mobileagent.util.component1
import com.evrevex.mobileagent.util.component2
import com.evrevex.mobileagent.util.component3
import com.evrevex.mobileagent.util.component4
import com.evrevex.mobileagent.util.component5
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.TaskUtils
import app.ui.DisplayFormats
import app.ui.ErrorMessageResolver
import courierservice.CourierServiceMethodDataMapper
import delivery.courierservice.CourierServiceMethodModel
import delivery.courierservice.CourierServiceMethodView
import delivery.courierservice.DeviceCounterModel
import extensions.orZero
import app.ui.holders.RadioGroupViewHolder
import app.delivery3.ApplicationHolder
import app.delivery3.DeliveryInfoInteractor
import app.delivery3.DeliveryTermsInteractor
import app.ui.item.GenericValueItem
import moxy.InjectViewState

@InjectViewState
class CourierServiceMethodPresenter(
    val deliveryLeftoversInteractor: ApplicationHolder,
    val deliveryTermsInteractor: DeliveryTermsInteractor,
    val deliveryInfoInteractor: DeliveryInfoInteractor,
    val courierServiceMethodDataMapper: CourierServiceMethodDataMapper,
    val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<CourierServiceMethodView>() {

    /**
     * buildViewModel reads the delivery type, method and chosen devices from this instance, not
     * from deliveryLeftoversInteractor.application, which the request is built from.
     */
    val application = DeliveryApplication.getInstance()
    /**
     * These fields start empty so buildViewModel can render without a successful load; with empty
     * terms every radio option is disabled.
     */
    var cpeDeviceLeftovers = listOf<CpeDeviceLeftover>()
    var termsCourier = listOf<DeliveryTerms>()
    var termsPickup = listOf<DeliveryTerms>()
    var termsPostamat = listOf<DeliveryTerms>()
    /**
     * Supplies maxPostamatCount, the per-device cap used when postamat delivery is selected.
     */
    var deliveryDict = DeliveryDict()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.showLoading()

        // Region, stock and org ids may each be null and are passed into the request unchanged.
        val deliveryApplication = deliveryLeftoversInteractor.application
        val regionId = deliveryApplication.connectionAddress?.region?.id
        val cpeStockId = deliveryApplication.method?.cpeStockId
        val orgId = deliveryApplication.method?.idOrg?.toLong()
        val devices = deliveryApplication.chooseDevices.map { it.toDeviceItem() }
        val request = GetEquipmentLeftoversRequest(regionId, cpeStockId, orgId, devices)
        // CACHE_ELSE_NETWORK allows a cached response to be served; onSuccess maps the nested
        // result to leftovers and passes a faulted load through.
        val leftoversTask = deliveryLeftoversInteractor.provider
            .load(request, CachePolicy.CACHE_ELSE_NETWORK)
            .onSuccess { task -> task.result.result.toCpeDeviceLeftoverList() }

        // The destructuring below depends on this argument order: leftovers, courier terms, pickup
        // terms, postamat terms, dictionary.
        TaskUtils.zip5(
            leftoversTask,
            deliveryTermsInteractor.getDeliveryTerms(DeliveryType.PARTNER_COURIER),
            deliveryTermsInteractor.getDeliveryTerms(DeliveryType.PARTNER_PICKUP),
            deliveryTermsInteractor.getDeliveryTerms(DeliveryType.POSTAMAT),
            deliveryInfoInteractor.getDeliveryDict()
        ).continueWith({ task ->
            if (task.isFaulted) {
                // The fields keep their previous values, which are empty on first attach, so the
                // screen still renders but shows no stock and caps counters at their current
                // quantity.
                viewState.showSnackbar(errorMessageFactory.create(task.error))
                viewState.renderModel(buildViewModel(this))
            } else {
                val (leftovers, courier, pickup, postamat, dict) = task.result
                cpeDeviceLeftovers = leftovers
                termsCourier = courier
                termsPickup = pickup
                termsPostamat = postamat
                deliveryDict = dict
                viewState.renderModel(buildViewModel(this))
            }
            // The continuation yields no value; UI_THREAD_EXECUTOR keeps the field writes and
            // view-state calls on the main thread.
            null
        }, Task.UI_THREAD_EXECUTOR, null)
    }

    companion object {
        /**
         * Reads only the presenter's fields, so calling it again after they change rebuilds the
         * whole list.
         */
        @JvmStatic
        fun buildViewModel(presenter: CourierServiceMethodPresenter): CourierServiceMethodModel {
            val application = presenter.application
            val cpeDeviceLeftovers = presenter.cpeDeviceLeftovers
            val termsCourier = presenter.termsCourier
            val termsPickup = presenter.termsPickup
            val termsPostamat = presenter.termsPostamat
            val deliveryDict = presenter.deliveryDict
            // Items are added in display order: header, radio group, then the rows that depend on
            // the method.
            return CourierServiceMethodModel(ArrayList<GenericValueItem<Any>>().also { salesItems ->
                salesItems.add(
                    GenericValueItem(
                        2,
                        "Способ получения"
                    )
                )

                // Each option is checked when it equals the application's delivery type and is
                // enabled only when its terms list is non-empty.
                salesItems.add(
                    GenericValueItem(
                        3,
                        listOf(
                            RadioGroupViewHolder.Model(
                                DeliveryType.PARTNER_COURIER.id.toString(),
                                "Курьером",
                                application.deliveryType == DeliveryType.PARTNER_COURIER,
                                termsCourier.isNotEmpty()
                            ),
                            RadioGroupViewHolder.Model(
                                DeliveryType.PARTNER_PICKUP.id.toString(),
                                "Пункт выдачи",
                                application.deliveryType == DeliveryType.PARTNER_PICKUP,
                                termsPickup.isNotEmpty()
                            ),
                            RadioGroupViewHolder.Model(
                                DeliveryType.POSTAMAT.id.toString(),
                                "Постамат",
                                application.deliveryType == DeliveryType.POSTAMAT,
                                termsPostamat.isNotEmpty()
                            )
                        ),
                        100
                    )
                )

                // Without a method, only the header and the radio group are produced.
                application.method?.let { method ->
                    salesItems.add(
                        GenericValueItem(
                            2,
                            method.name
                        )
                    )

                    val deliveryType = application.deliveryType
                    val chooseDevices = application.chooseDevices
                    chooseDevices.forEachIndexed { index, item ->
                        val deviceLeftover = cpeDeviceLeftovers.find {
                            // Matching uses the numeric device id and the condition id; an id that
                            // does not parse gives null and matches no leftover that has a
                            // deviceId.
                            it.deviceId == item.id?.toLongOrNull() && it.condition == item.condition.id
                        }

                        // The same device and condition can occupy several rows, so their
                        // quantities are summed, with null counted as zero.
                        val deviceCommon =
                            chooseDevices.filter { it.id == item.id && it.condition == item.condition }

                        val quantityCommon = deviceCommon.sumOf { it.quantity.orZero() }

                        val deviceQuantity = deviceLeftover?.quantity
                        val postamatMailQuantity = deliveryDict.maxPostamatCount

                        // A postamat takes only a limited number of devices that are not small pieces
                        val availableQuantity =
                            if (deliveryType == DeliveryType.POSTAMAT && postamatMailQuantity != null && !item.isSmallPiece) {
                                // Example: stock 10 with maxPostamatCount 3 gives 3 for a postamat
                                // item that is not a small piece; other delivery types and small
                                // pieces use the raw stock.
                                deviceQuantity?.coerceAtMost(postamatMailQuantity)
                            } else {
                                deviceQuantity
                            }

                        // The collected lines are joined with newlines into the counter's
                        // description.
                        val descriptions = ArrayList<String>()
                        if (item.condition?.name != null) {
                            descriptions.add(item.condition.name)
                        }
                        if (item.price != null) {
                            // Each schema type adds its payment line only when the price field it
                            // needs is non-null; any other type adds nothing.
                            when (item.price.schemaType) {
                                SaleSchema.Type.LUMP -> if (item.price.cost != null) {
                                    descriptions.add("Разовый платеж: " + DisplayFormats.formatKopecksLong(item.price.cost.toLong()))
                                }
                                SaleSchema.Type.RENT -> if (item.price.fee != null) {
                                    descriptions.add("Ежемесячный платеж: " + DisplayFormats.formatRublesPerMonthLong(item.price.fee.toLong()))
                                }
                                // With an initial fee, both the initial payment and the
                                // fee-with-initial are shown; otherwise only the plain monthly fee
                                // is shown.
                                SaleSchema.Type.MOUNTLY -> if (item.hasInitialFee()) {
                                    if (item.price.costInit != null) {
                                        descriptions.add("Первоначальный взнос: " + DisplayFormats.formatKopecksLong(item.price.costInit.toLong()))
                                    }
                                    if (item.price.feeWithInit != null) {
                                        descriptions.add("Ежемесячный платеж: " + DisplayFormats.formatRublesPerMonthLong(item.price.feeWithInit.toLong()))
                                    }
                                } else if (item.price.fee != null) {
                                    descriptions.add("Ежемесячный платеж: " + DisplayFormats.formatRublesPerMonthLong(item.price.fee.toLong()))
                                }
                                else -> {}
                            }
                        }

                        // The counter id is the row index in chooseDevices. maxValue shares the
                        // available stock across rows of the same device: with 5 available and
                        // rows of 2 and 1, the row of 2 gets 5 − 3 + 2 = 4. When the rows already
                        // total at least the available stock, or stock is unknown, the max stays
                        // at the row's current quantity.
                        salesItems.add(
                            GenericValueItem(
                                1,
                                DeviceCounterModel(
                                    index.toString(),
                                    item.name,
                                    descriptions.joinToString("\n"),
                                    if (deviceQuantity != null) "Количество на складе: $deviceQuantity" else null,
                                    item.quantity.orZero(),
                                    maxValue = if (quantityCommon >= availableQuantity.orZero()) item.quantity.orZero() else availableQuantity.orZero() - quantityCommon + item.quantity.orZero()
                                )
                            )
                        )
                    }
                }
            })
        }
    }
}
