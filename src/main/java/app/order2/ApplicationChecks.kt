/*
 * Builds a credit-control request from a NewApplication and runs two yes/no checks on it: whether
 * upselling is offered, and whether monthly device payments fit a limit. Each companion function
 * reads only its arguments, so it can be called without an instance.
 */
package app.order2

import app.order2.WorkerSessionRepository as UserInteractor

import app.concurrent.AppContextHolder
import app.data.RequestCache
import app.ui.AppFeature
import app.ui.AppProperties
import com.evrevex.mobileagent.io.model.AccessControlUpsellingType
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.net.entity.CheckCreditControlsRequest
import com.evrevex.mobileagent.util.PhoneUtils

class ApplicationChecks(
	val provider: RequestCache,
	val orderInfoInteractor: OrderInfoInteractor,
	val userInteractor: UserInteractor,
	val resources: AppContextHolder
) {
	companion object {
		@JvmStatic
		fun buildCreditControlsRequest(application: NewApplication): CheckCreditControlsRequest {
			val subscriber = application.subscriber
			val connectionAddress = application.connectionAddress
			val account = application.account
			// The phone is normalized first. House id, account uuid and account number go as null
			// when the house or account is missing.
			return CheckCreditControlsRequest(
				subscriber.fullName, PhoneUtils.normalizePhone(subscriber.phone),
				connectionAddress.house?.id, connectionAddress.flat,
				if (account != null) account.uuid else null,
				if (account != null) account.number else null
			)
		}

		@JvmStatic
		fun isUpsellingAvailable(application: NewApplication, appProperties: AppProperties): Boolean {
			val region = application.region
			if (region != null) {
				// Upselling is offered only when the WEB_COMPONENT permission is absent and the
				// region's type is ACCESS_FULL or ACCESS_ORDER.
				if (!appProperties.permissions.contains(AppFeature.WEB_COMPONENT)) {
					val type = AccessControlUpsellingType.find(region.getAccessControlUpselling())
					if (type == AccessControlUpsellingType.ACCESS_FULL || type == AccessControlUpsellingType.ACCESS_ORDER) {
						return true
					}
				}
			}
			return false
		}

		@JvmStatic
		fun isWithinCreditLimit(application: NewApplication, limit: Long?): Boolean {
			var totalCost: Long = 0
			for (holder in application.selectedDevices) {
				// Only devices paid under the MOUNTLY schema count, and a missing price or cost
				// adds 0.
				if (holder.devicePay?.price?.schemaType == SaleSchema.Type.MOUNTLY) {
					totalCost += holder.devicePay?.price?.cost ?: 0L
				}
			}
			// A null limit counts as 0. For example, costs 300 and 200 pass a limit of 500 but
			// fail a null one.
			return totalCost <= (limit ?: 0L)
		}
	}
}
