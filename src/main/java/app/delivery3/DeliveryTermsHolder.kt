package app.delivery3

import bolts.Task
import com.evrevex.mobileagent.io.model.DeliveryType
import com.evrevex.mobileagent.io.model.delivery.PickupPoint
import com.evrevex.mobileagent.net.entity.delivery.toPickupPoint

/**
 * Holds the terms interactor; the pickup points screens' repository: the points are the delivery
 * terms of the type.
 */
class DeliveryTermsHolder(
        val deliveryTermsInteractor: DeliveryTermsInteractor
) {
    /** The points of the type whose address holds the query (in any case), from the given position on. */
    fun pickupPoints(deliveryType: DeliveryType, query: String, startAtPosition: Int): Task<List<PickupPoint>> =
            deliveryTermsInteractor.getDeliveryTerms(deliveryType).onSuccess { task ->
                task.result.map { it.toPickupPoint() }
                        .filter { it.fullAddress.orEmpty().contains(query, ignoreCase = true) }
                        .drop(startAtPosition)
            }
}
