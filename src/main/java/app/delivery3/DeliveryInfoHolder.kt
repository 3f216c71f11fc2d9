package app.delivery3

import app.data.RequestCache
import com.evrevex.mobileagent.io.model.DeliveryApplication

class DeliveryInfoHolder(
        val deliveryInfoInteractor: DeliveryInfoInteractor,
        val provider: RequestCache
) {
    /**
     * Taken once, at construction, from DeliveryApplication.getInstance().
     */
    val application: DeliveryApplication = DeliveryApplication.getInstance()
}
