/*
 * Lists the partner delivery services that can carry the devices chosen in the shared
 * DeliveryApplication, with each way's name and cost. On first attach, the organisation list
 * narrowed to partner delivery and the delivery dictionary are loaded as two tasks, zipped, and
 * handed to showMethods on the UI executor. showMethods builds a flat list of GenericValueItem
 * rows told apart by their first argument: 2 for a service name, 1 for a device row, 3 for the
 * pick button carrying the DeliveryMethod as payload, and 4 for a contract interdict notice. A
 * faulted load hides loading and shows a resolved error message instead.
 */
package com.evrevex.mobileagent.ui.feature.delivery.courier_service

import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.TaskUtils
import app.courier.ContextHolder as CourierServiceDataMapper
import app.courier.CourierServiceDeviceModel
import app.courier.CourierServiceModel
import app.courier.CourierServiceView
import app.delivery3.DeliveryInfoInteractor
import app.delivery3.DeliveryOrgsInteractor
import app.ui.DisplayFormats
import app.ui.holders.ButtonHolder
import app.ui.item.GenericValueItem
import app.ui.item.MessageItem
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.DeliveryMethod
import com.evrevex.mobileagent.io.model.directory.DeliveryDict
import com.evrevex.mobileagent.io.model.directory.DeliveryMethodInfo
import com.evrevex.mobileagent.io.model.toPartnerDeliveryMethodInfo
import com.evrevex.mobileagent.util.DateUtils
import java.text.SimpleDateFormat
import java.util.Locale
import org.javatuples.Pair
import moxy.InjectViewState
import bolts.Task
import app.ui.ErrorMessageResolver

@InjectViewState
class CourierServicePresenter(
        private val deliveryOrgsInteractor: DeliveryOrgsInteractor,
        private val deliveryInfoInteractor: DeliveryInfoInteractor,
        val courierServiceDataMapper: CourierServiceDataMapper,
        val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<CourierServiceView>() {

    val application: DeliveryApplication = DeliveryApplication.getInstance()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Loading stays until the model or the message is shown on the UI executor.
        viewState.showLoading()

        // The partner delivery services are taken from the loaded list before zipping.
        val getListTask = deliveryOrgsInteractor.getOrgsList(true)
                .onSuccess { it.result.filterByPartnerDelivery(true) as List<DeliveryMethod> }
        val getDictsTask = deliveryInfoInteractor.getDeliveryDict()

        // showMethods receives the zipped task itself and checks whether it faulted before reading
        // the pair.
        TaskUtils.zip2(getListTask, getDictsTask)
                .continueWith({ showMethods(it) }, Task.UI_THREAD_EXECUTOR, null)
    }

    /** Each partner service with the chosen devices' delivery ways and costs, and its pick button. */
    fun showMethods(task: Task<Pair<List<DeliveryMethod>, DeliveryDict>>) {
        val presenter = this
        if (!task.isFaulted) {
            val viewState = presenter.viewState
            val pair = task.result as Pair<List<DeliveryMethod>, DeliveryDict>
            val deliveryMethods = pair.value0
            val deliveryDict = pair.value1
            val application = presenter.application
            val courierServiceDataMapper = presenter.courierServiceDataMapper
            val chooseDevices = application.chooseDevices
            val items = ArrayList<GenericValueItem<Any>>()
            // For each service the rows come in this order: the name, one row per matched device,
            // the button, then the interdict notice if there is one.
            for (deliveryMethod in deliveryMethods) {
                items.add(GenericValueItem<Any>(2, deliveryMethod.name))
                // A service without details still gets its name and button rows.
                val partnerDeliveryServiceDetails = deliveryMethod.partnerDeliveryServiceDetails ?: emptyList()
                for (details in partnerDeliveryServiceDetails) {
                    // Devices are matched by comparing the chosen device's string id with
                    // details.deviceId turned into a string, so a deviceId of 42 matches an id of
                    // "42". Details for devices that were not chosen add no row.
                    val orderDevice = chooseDevices!!.firstOrNull { it.id == details.deviceId.toString() }
                    if (orderDevice != null) {
                        val deliveryMethodList = details.deliveryMethodList ?: emptyList()
                        // mapNotNull drops entries the dictionary cannot resolve. Of each of the
                        // three kinds only the first entry counts, and a missing kind leaves its
                        // name and cost null in the device row.
                        val methodInfos = deliveryMethodList.mapNotNull { it.toPartnerDeliveryMethodInfo(deliveryDict) }
                        val courierInfo = methodInfos.firstOrNull {
                            it.deliveryMethodType == DeliveryMethodInfo.ItemType.COURIER_PARTNER
                        }
                        val pickupPointInfo = methodInfos.firstOrNull {
                            it.deliveryMethodType == DeliveryMethodInfo.ItemType.PICKUP_POINT
                        }
                        val postamatInfo = methodInfos.firstOrNull {
                            it.deliveryMethodType == DeliveryMethodInfo.ItemType.POSTAMAT
                        }
                        items.add(
                            GenericValueItem<Any>(
                                1,
                                CourierServiceDeviceModel(
                                    orderDevice.name,
                                    orderDevice.category.name,
                                    pickupPointInfo?.deliveryMethodName,
                                    pickupPointInfo?.costWithVat?.let { DisplayFormats.formatKopecksLong(it) },
                                    courierInfo?.deliveryMethodName,
                                    courierInfo?.costWithVat?.let { DisplayFormats.formatKopecksLong(it) },
                                    postamatInfo?.deliveryMethodName,
                                    postamatInfo?.costWithVat?.let { DisplayFormats.formatKopecksLong(it) }
                                )
                            )
                        )
                    }
                }
                // The interdict is looked up by the connection address's region id, or by null
                // when no region is set.
                val region = application.connectionAddress.region
                val contractInterdict = deliveryMethod.getContractInterdict(region?.id)
                // The button's text comes from a string resource read through the mapper's
                // context. The button is enabled only when no contract interdict was found.
                val buttonItem = GenericValueItem<Any>(
                    3,
                    ButtonHolder.ButtonModel(
                        courierServiceDataMapper.context.getString(R.string.device_count_24_click),
                        contractInterdict == null
                    )
                )
                // The payload ties the button to its DeliveryMethod.
                buttonItem.payload = deliveryMethod
                items.add(buttonItem)
                // An interdict that lacks either period bound still disables the button but adds
                // no notice row.
                if (contractInterdict != null && contractInterdict.periodBegin != null && contractInterdict.periodEnd != null) {
                    // Both bounds are printed as day.month.year hours:minutes in
                    // DateUtils.SERVER_TIME_ZONE, not in the device's zone.
                    val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
                    simpleDateFormat.timeZone = DateUtils.SERVER_TIME_ZONE
                    var text = "Недоступно с " +
                        simpleDateFormat.format(contractInterdict.periodBegin.toInstant().toEpochMilli()) +
                        " по " +
                        simpleDateFormat.format(contractInterdict.periodEnd.toInstant().toEpochMilli())
                    val commentary = contractInterdict.commentary
                    // A null or blank commentary is left off; otherwise it follows the period
                    // after a comma.
                    if (commentary != null && !commentary.isBlank()) {
                        text = text + ", " + contractInterdict.commentary
                    }
                    items.add(GenericValueItem<Any>(4, MessageItem(4, text)))
                }
            }
            viewState.showModel(CourierServiceModel(items))
        } else {
            // Loading is hidden here before the message is shown; ErrorMessageResolver turns the
            // error into text.
            presenter.viewState.hideLoading()
            val viewState = presenter.viewState
            val message = presenter.errorMessageFactory.create(task.error)
            viewState.showMessage(message)
        }
    }
}
