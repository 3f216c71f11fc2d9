package app.delivery.view

import app.documents.contract.ApplicationRepository
import app.repository.OrderRepository
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.bean.ContractBean
import com.evrevex.mobileagent.io.model.DeliveryMethod
import com.evrevex.mobileagent.io.model.FixClientInfo
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.OrgType
import com.evrevex.mobileagent.io.model.TakeAwayOrg
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.directory.DeliveryDict
import com.evrevex.mobileagent.io.model.directory.DeliveryMethodInfo
import com.evrevex.mobileagent.io.model.getName
import com.evrevex.mobileagent.io.model.mvno.Application
import com.evrevex.mobileagent.io.model.toPartnerDeliveryMethodInfo
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesPresenter
import com.evrevex.mobileagent.ui.feature.delivery.courier_service.CourierServicePresenter
import com.evrevex.mobileagent.ui.feature.delivery.orgs_takeaway.TakeAwayOrgsPresenter
import com.evrevex.mobileagent.ui.feature.myapplications.deferred.ApplicationsDeferredPresenter
import com.evrevex.mobileagent.ui.feature.subscriptionservice.SubscriptionServicePresenter
import com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch.ClientSearchPresenter
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.ViewUtils
import app.courier.CourierServiceDeviceModel
import app.courier.CourierServiceModel
import app.ui.DisplayFormats
import app.ui.holders.ButtonHolder
import app.ui.holders.TwoLineViewHolder
import app.ui.item.GenericValueItem
import app.ui.item.MessageItem
import java.text.SimpleDateFormat
import java.util.Locale
import mappers.ResultMapper
import org.javatuples.Pair
import app.routelist6.RouteListHouseRepository
import app.routelist7.RouteListManager
import bolts.Task
import bolts.Continuation
import time.TimeConversions

/** Task continuations of several presenters and repositories; [id] selects the step and [owner] is its receiver. */
class DeliveryStateContinuation(val id: Int, val owner: Any?) : Continuation<Any?, Any?> {

    /**
     * Each id casts owner and task.result to the shape its step expects, so pairing an id with the
     * wrong owner throws ClassCastException. Any id above 9 falls through to the
     * TakeAwayOrgsPresenter branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        when (id) {
            0 -> {
                (owner as DeliveryDevicesPresenter).onDeviceCategoriesLoaded(task)
                return Unit
            }
            1 -> {
                val mapper = ResultMapper(5)
                // Returns the loader's task, so the next continuation chains on its completion.
                return (owner as ApplicationsDeferredPresenter).interactor.load(mapper)
            }
            2 -> return (owner as RouteListHouseRepository).invalidateIfDone(task)
            3 -> {
                val result = task.result as Iterable<*>
                // owner is the predicate here, and a null task.result throws on the cast.
                return result.filter { (owner as (Any?) -> Boolean).invoke(it) }
            }
            4 -> return (owner as OrderRepository).toRawOrders(task.result as Pair<List<ContractBean>?, WorkerInfo?>)
            5 -> return (owner as ApplicationRepository).resolveApplication(task)
            6 -> return (owner as RouteListManager).saveLastSync(task as Task<Boolean>)
            7 -> {
                val presenter = owner as CourierServicePresenter
                if (!task.isFailed) {
                    val viewState = presenter.viewState
                    val pair = task.result as Pair<List<DeliveryMethod>, DeliveryDict>
                    val deliveryMethods = pair.value0
                    val deliveryDict = pair.value1
                    val application = presenter.application
                    val courierServiceDataMapper = presenter.courierServiceDataMapper
                    val chooseDevices = application.chooseDevices
                    val items = ArrayList<GenericValueItem<*>>()
                    // Each method yields a header (type 2), then device rows (type 1), then a
                    // button (type 3), then optionally a notice (type 4).
                    for (deliveryMethod in deliveryMethods) {
                        items.add(GenericValueItem(2, deliveryMethod.name))
                        val partnerDeliveryServiceDetails = deliveryMethod.partnerDeliveryServiceDetails ?: emptyList()
                        for (details in partnerDeliveryServiceDetails) {
                            // Matches by string id, and throws if chooseDevices is null while the
                            // method has details. Details whose device is not chosen add no row.
                            val orderDevice = chooseDevices!!.firstOrNull { it.id == details.deviceId.toString() }
                            if (orderDevice != null) {
                                val deliveryMethodList = details.deliveryMethodList ?: emptyList()
                                val methodInfos = deliveryMethodList.mapNotNull { it.toPartnerDeliveryMethodInfo(deliveryDict) }
                                // Only the first method of each type is used, and a missing type
                                // leaves its name and cost null.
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
                                    GenericValueItem(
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
                        val region = application.connectionAddress.region
                        val contractInterdict = deliveryMethod.getContractInterdict(region?.id)
                        val buttonItem = GenericValueItem(
                            3,
                            ButtonHolder.ButtonModel(
                                courierServiceDataMapper.context.getString(R.string.device_count_24_click),
                                contractInterdict == null
                            )
                        )
                        // The payload lets the click handler recover which method was pressed.
                        buttonItem.payload = deliveryMethod
                        items.add(buttonItem)
                        // The notice needs both period bounds. With one missing, the button stays
                        // disabled and no reason is shown.
                        if (contractInterdict != null && contractInterdict.periodBegin != null && contractInterdict.periodEnd != null) {
                            val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
                            // Dates are shown in DateUtils.zone, not the device zone, using the
                            // pattern day.month.year hours:minutes.
                            simpleDateFormat.timeZone = DateUtils.zone
                            var text = "Недоступно с " +
                                simpleDateFormat.format(TimeConversions.toMillis(contractInterdict.periodBegin)) +
                                " по " +
                                simpleDateFormat.format(TimeConversions.toMillis(contractInterdict.periodEnd))
                            val commentary = contractInterdict.commentary
                            // A blank commentary is not appended, so the text never ends in a
                            // dangling ", ".
                            if (commentary != null && !commentary.isBlank()) {
                                text = text + ", " + contractInterdict.commentary
                            }
                            items.add(GenericValueItem(4, MessageItem(4, text)))
                        }
                    }
                    viewState.showModel(CourierServiceModel(items))
                } else {
                    // Loading is hidden before the error, because no model arrives to replace the
                    // spinner.
                    presenter.viewState.hideLoading()
                    val viewState = presenter.viewState
                    val message = presenter.errorMessageFactory.create(task.exception)
                    viewState.showMessage(message)
                }
                return Unit
            }
            8 -> return (owner as SubscriptionServicePresenter).findClient(task as Task<List<FixClientInfo>>)
            9 -> {
                val list = task.result as List<FixClientInfo>
                val clientSearchPresenter = owner as ClientSearchPresenter
                // Items are replaced wholesale, so an empty result clears the list.
                clientSearchPresenter.items = clientSearchPresenter.buildItems(list)
                return Unit
            }
            else -> {
                (owner as TakeAwayOrgsPresenter).showOrgs(task as Task<List<TakeAwayOrg>>)
                return Unit
            }
        }
    }
}
