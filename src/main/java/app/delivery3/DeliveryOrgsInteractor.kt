package app.delivery3

import app.data.RequestCache
import app.order2.WorkerSessionRepository as UserInteractor
import bolts.Task
import cache.CachePolicy
import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.io.model.DeliveryMethod
import com.evrevex.mobileagent.io.model.OrgType
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.io.model.TakeAwayOrg
import com.evrevex.mobileagent.net.entity.delivery.toDomain
import com.evrevex.mobileagent.net.entity.GetOrgsListRequest
import com.evrevex.mobileagent.net.entity.toDeviceItem
import com.evrevex.mobileagent.net.entity.toMobileItem
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.TaskUtils

class DeliveryOrgsInteractor(
        val userInteractor: UserInteractor,
        val provider: RequestCache
) {
    data class OrgsListResult(val deliveryOrgs: ArrayList<DeliveryMethod>, val takeAwayOrgs: ArrayList<TakeAwayOrg>) {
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
        val dateFrom = DateUtils.formatMillis(application.dateFromInMillis)
        val dateTo = DateUtils.formatMillis(application.dateToInMillis)
        val operatorId = application.operatorConnect?.itemId?.toString()

        // A null region, null flag or null or empty postcode makes this false.
        val isPartnerCourierDeliveryServiceAvailable = (connectionAddress?.region?.isPartnerCourierDeliveryServiceAvailable == true
                && connectionAddress?.postcode?.isNotEmpty() == true)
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
        // The checkOrderInfo result (whether own-partner delivery is allowed) filters the organisations.
        return TaskUtils.zip2(userInteractor.checkOrderInfo(), provider.load(orgsListRequest, CachePolicy.of(forceRefresh)))
                .onSuccess {
                    // The orgs list is built from the response.
                    toOrgsListResult(it.result.value0, it.result.value1)
                }
    }

    /**
     * Delivery and pickup organisations of the response, as domain models. An organisation is kept
     * when every chosen device is sold monthly, when own-partner delivery is allowed, when it is a
     * partner delivery service (delivery only), or when it is the operator's own.
     */
    fun toOrgsListResult(isOwnPartnerDeliveryAllowed: Boolean, orgsList: GetOrgsListRequest.Response): OrgsListResult {
        // True when every chosen device is sold monthly (or none are chosen)
        val isMountly = application.chooseDevices.all { it.schema?.type == SaleSchema.Type.MOUNTLY }
        // A null list from the response is treated as empty, so both result lists are
        // always non-null.
        val deliveryMethods = orgsList.deliveryOrganizationList.orEmpty().map { it.toDomain() }
            .filter { isMountly || isOwnPartnerDeliveryAllowed || it.isPartnerDeliveryService || it.orgType == OrgType.OWN }
        // Pickup organizations use the same rule minus the partner-service clause, so
        // only OWN ones survive when neither flag holds.
        val takeAways = orgsList.pickupDeliveryOrganizationList.orEmpty().map { it.toDomain() }
            .filter { isMountly || isOwnPartnerDeliveryAllowed || it.orgType == OrgType.OWN }
        return OrgsListResult(ArrayList(deliveryMethods), ArrayList(takeAways))
    }
}
