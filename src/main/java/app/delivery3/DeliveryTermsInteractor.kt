package app.delivery3

import app.data.RequestCache
import app.order2.ChainContinuation
import app.task.DispatchTask
import bolts.Task
import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.io.model.DeliveryType

class DeliveryTermsInteractor(
        val deliveryInfoInteractor: DeliveryInfoInteractor,
        val provider: RequestCache
) {
    companion object {
        @JvmStatic
        fun loadTerms(deliveryTermsInteractor: DeliveryTermsInteractor, deliveryType: DeliveryType, method: String): Task<Any?> {
            // Terms are loaded first; the continuation then receives the delivery type and method.
            return deliveryTermsInteractor.getDeliveryTerms(deliveryType)
                    .onSuccess(ChainContinuation(5, deliveryType, method))
        }
    }

    val application: DeliveryApplication = DeliveryApplication.getInstance()

    fun getDeliveryTerms(deliveryType: DeliveryType): Task<Any?> {
        // The delivery dictionary is loaded before DispatchTask runs, so its failure skips the
        // dispatch.
        return this.deliveryInfoInteractor.getDeliveryDict().onSuccessTask(DispatchTask(7, this, deliveryType))
    }
}
