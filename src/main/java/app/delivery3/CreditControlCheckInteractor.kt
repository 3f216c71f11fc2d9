package app.delivery3

import app.data.RequestCache
import app.order2.OrderInfoInteractor
import app.order2.WorkerSessionRepository as UserInteractor
import com.evrevex.mobileagent.io.model.AccessControlUpsellingType
import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.io.model.toAccount
import com.evrevex.mobileagent.net.entity.CheckCreditControlsRequest
import com.evrevex.mobileagent.util.PhoneUtils

class CreditControlCheckInteractor(
        val orderInfoInteractor: OrderInfoInteractor,
        val userInteractor: UserInteractor,
        val provider: RequestCache
) {
    companion object {
        @JvmStatic
        fun buildCreditCheckRequest(application: DeliveryApplication): CheckCreditControlsRequest {
            // Throws if fixClientInfo is null, so callers must ensure client info is present
            // first.
            val client = application.fixClientInfo!!
            val account = client.toAccount()
            return CheckCreditControlsRequest(
                    client.clientInfo?.fullName,
                    PhoneUtils.normalizePhone(application.subscriber.phone),
                    client.address?.houseId ?: client.houseId,
                    client.address?.flat ?: client.flat,
                    account.uuid,
                    account.number
            )
        }

        @JvmStatic
        fun hasFullAccessUpselling(application: DeliveryApplication): Boolean {
            val address = application.connectionAddress.region
            val abonent = application.fixClientInfo
            val mountlyDevices = application.chooseDevices.filter {
                it.schema?.type == SaleSchema.Type.MOUNTLY
            }
            // A null region passes null to find.
            val upsellingType = AccessControlUpsellingType.find(address?.accessControlUpselling)
            return (upsellingType == AccessControlUpsellingType.ACCESS_FULL || upsellingType == AccessControlUpsellingType.ACCESS_DELIVERY)
                    && abonent != null && mountlyDevices.isNotEmpty()
        }
    }
}
