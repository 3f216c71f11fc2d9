/*
 * Decides whether a delivery application needs a credit control check, builds the check request,
 * turns the check's answer into a ControlIndicatorInfo, and decides whether the save may go on.
 * hasFullAccessUpselling decides whether the check applies at all. buildCreditCheckRequest makes
 * the request from the chosen client. toControlIndicatorInfo combines the server's result, the
 * order info's indicator directory and a permission flag into a verdict. checkPassed later reads
 * the application's saved controlIndicatorInfo: it throws when no indicator is saved or when the
 * indicator carries an error message.
 */
package app.delivery3

import app.data.RequestCache
import app.messages2.TextMessage
import app.messages2.ConfirmMessage
import com.evrevex.mobileagent.io.model.Confirm
import com.evrevex.mobileagent.io.model.ConfirmType
import com.evrevex.mobileagent.io.model.ControlIndicatorInfo
import com.evrevex.mobileagent.io.model.CreditControlsResult
import com.evrevex.mobileagent.io.model.OrgType
import com.evrevex.mobileagent.io.model.directory.ControlIndicatorDirectory
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.net.entity.toDomain
import org.javatuples.Triplet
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
    /**
     * The verdict of the credit controls for the application's client: the server's result, the
     * order info's indicator directory and whether the worker may check at all.
     */
    fun toControlIndicatorInfo(
            results: Triplet<CheckCreditControlsRequest.CreditControlsResultEntity, OrderInfoResponse, Boolean>,
            application2: DeliveryApplication,
            req: CheckCreditControlsRequest
    ): ControlIndicatorInfo {
        val fromData: CreditControlsResult = results.value0.toDomain()
        val orderInfoRes = results.value1
        val booleanValue = results.value2
        val fixClientInfo = application2.fixClientInfo
        // Requires a chosen client, because the `!!` throws when fixClientInfo is null; the
        // result's accounts are narrowed to that client's account.
        val filterByAccount = fromData.filterByAccount(fixClientInfo!!.toAccount())
        val errors = fromData.errors
        // The branches are tried in order. Missing permission wins over everything and gives
        // NotRight, with the directory item's name as the message. Any error comes next, then an
        // empty account list, and the installment sums come last.
        val pair5: Pair<ControlIndicatorDirectory.ItemType, List<TextMessage>> = if (!booleanValue) {
            val notRight = ControlIndicatorDirectory.ItemType.NotRight
            val itemName = orderInfoRes.getControlIndicatorByType(notRight).itemName
            Pair(notRight, listOf(TextMessage(itemName)))
        } else if (errors.any { it.code != "10" }) {
            // Any error other than code "10" fails the check; an empty error list never blocks.
            Pair(ControlIndicatorDirectory.ItemType.Error, emptyList())
        } else if (filterByAccount.controlIndicatorAccounts.isEmpty()) {
            // The client's account has no indicator accounts in the result, so the check fails
            // without a message.
            Pair(ControlIndicatorDirectory.ItemType.Error, emptyList())
        } else {
            val allowInstallmentSum = fromData.allowInstallmentSum
            // Sum of the prices of the devices bought in installments: only devices sold on the
            // MOUNTLY schema count, and a device with no price or no cost adds 0.
            val installmentTotal = application2.chooseDevices
                    .filter { it.schema?.type == SaleSchema.Type.MOUNTLY }
                    .sumOf { it.price?.cost ?: 0L }
            // A null allowed sum counts as 0. For example, MOUNTLY devices costing 3000 and 5000
            // give 8000, which passes against 10000 but gives NotPassed against 7000. With no
            // MOUNTLY devices the total is 0, so this branch always passes.
            if (installmentTotal <= (allowInstallmentSum ?: 0L)) {
                if (!filterByAccount.isSuccess) {
                    // Only an EXTERNAL organisation type picks the first message; a null method or
                    // any other type gets the second.
                    val method = application2.method
                    Pair(ControlIndicatorDirectory.ItemType.NotPassed, listOf(if (method?.orgType == OrgType.EXTERNAL)
                        TextMessage("Контрольные процедуры не пройдены. Доставка возможна только собственными службами")
                    else
                        TextMessage("Для выбранного лицевого счета фиксированных услуг связи не пройдены контрольные проверки. Способ приобретения в рассрочку недоступен.")))
                } else {
                    Pair(ControlIndicatorDirectory.ItemType.Success, emptyList())
                }
            } else {
                Pair(ControlIndicatorDirectory.ItemType.NotPassed, listOf(TextMessage("Превышена возможная рассрочка, с учетом ранее оформленных.")))
            }
        }
        val (itemType, list4) = pair5
        @Suppress("UNCHECKED_CAST")
        val params2 = req.params as Map<String, Any>
        // Only the first message is kept, so a verdict without messages has a null errorMessage.
        val message4 = list4.firstOrNull()?.message
        return ControlIndicatorInfo(params2, fromData.maxInstallmentSum, fromData.allowInstallmentSum,
                fromData.controlIndicatorAccounts, orderInfoRes.getControlIndicatorByType(itemType), message4, fromData.errors)
    }

    /**
     * The save's credit-control step. The check runs only for full-access upselling. Every other
     * application passes with true.
     */
    fun checkPassed(deliveryApplication: DeliveryApplication): Boolean {
        if (hasFullAccessUpselling(deliveryApplication)) {
            val controlIndicatorInfo = deliveryApplication.controlIndicatorInfo
            // No verdict is saved yet, so the save stops with a CheckCreditControls question.
            if (controlIndicatorInfo == null) {
                val confirm = Confirm(ConfirmType.CheckCreditControls, null, "Для оборудования в рассрочку требуется прохождение контроля ПДЗ")
                throw ConfirmMessage(confirm)
            }
            val controlIndicator = controlIndicatorInfo.errorMessage
            // A null or empty errorMessage passes. Success and Error verdicts built by
            // toControlIndicatorInfo carry none, so only NotRight and NotPassed verdicts block
            // here.
            if (!controlIndicator.isNullOrEmpty()) {
                throw TextMessage("Заявка не создана.<br>" + controlIndicator)
            }
        }
        // Returns true or throws; it never returns false.
        return true
    }

    companion object {
        @JvmStatic
        fun buildCreditCheckRequest(application: DeliveryApplication): CheckCreditControlsRequest {
            // Throws when no client is chosen; hasFullAccessUpselling guards against this for
            // callers that check it first.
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
            val upsellingType = AccessControlUpsellingType.find(address?.accessControlUpselling)
            // ACCESS_FULL and ACCESS_DELIVERY both count as full access. An application also needs
            // a chosen client and at least one MOUNTLY device, so one MOUNTLY device plus other
            // devices qualifies, but no client fails.
            return (upsellingType == AccessControlUpsellingType.ACCESS_FULL || upsellingType == AccessControlUpsellingType.ACCESS_DELIVERY)
                    && abonent != null && mountlyDevices.isNotEmpty()
        }
    }
}
