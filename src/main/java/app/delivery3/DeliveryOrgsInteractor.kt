package app.delivery3

import app.data.RequestCache
import app.order2.UserInteractor
import bolts.Task
import cache.CachePolicy
import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.io.model.DeliveryMethod
import com.evrevex.mobileagent.net.entity.GetOrgsListRequest
import com.evrevex.mobileagent.net.entity.toDeviceItem
import com.evrevex.mobileagent.net.entity.toMobileItem
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.TaskUtils

class DeliveryOrgsInteractor(
        val userInteractor: UserInteractor,
        val provider: RequestCache
) {
    data class OrgsListResult(val deliveryOrgs: ArrayList<DeliveryMethod>, val takeAwayOrgs: ArrayList<DeliveryMethod>) {
        /**
         * Filters only deliveryOrgs, leaving takeAwayOrgs out, and returns a new list each call.
         */
        fun filterByPartnerDelivery(needPartner: Boolean): ArrayList<DeliveryMethod> {
            return deliveryOrgs
                    .filter { it.isPartnerDeliveryService == needPartner }
                    .let { ArrayList(it) }
        }
    }

    val application: DeliveryApplication = DeliveryApplication.getInstance()

    fun getOrgsList(forceRefresh: Boolean): Task<OrgsListResult> {
        val connectionAddress = application.connectionAddress
        val regionId = connectionAddress?.region?.id
        val cityId = connectionAddress?.city?.id
        // SIM items become mobile items and all others device items, so each chosen device lands
        // in exactly one list.
        val deviceItems = ArrayList(application.chooseDevices.filter { !it.isSim }.map { it.toDeviceItem() })
        val mobileDeviceItems = ArrayList(application.chooseDevices.filter { it.isSim }.map { it.toMobileItem() })
        val dateFrom = DateUtils.formatDate(application.dateFromInMillis)
        val dateTo = DateUtils.formatDate(application.dateToInMillis)
        val operatorId = application.operatorConnect?.itemId?.toString()

        // A null region, null flag or null or empty postcode makes this false.
        val isPartnerCourierDeliveryServiceAvailable = (connectionAddress.region?.isPartnerCourierDeliveryServiceAvailable == true
                && connectionAddress.postcode?.isNotEmpty() == true)
        val orgsListRequest = GetOrgsListRequest(
                operatorId,
                null,
                regionId,
                cityId,
                deviceItems,
                mobileDeviceItems,
                dateFrom,
                dateTo,
                isPartnerCourierDeliveryServiceAvailable
        )
        // The checkOrderInfo result only gates completion and is discarded below.
        return TaskUtils.zip(userInteractor.checkOrderInfo(), provider.load(orgsListRequest, CachePolicy.of(forceRefresh)))
                .onSuccess {
                    // The orgs list is the response's result.
                    val (_, response) = it.result
                    response.result
                }
    }
}
