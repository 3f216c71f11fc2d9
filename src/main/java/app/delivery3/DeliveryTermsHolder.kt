package app.delivery3

/**
 * Holds only the terms interactor and adds no behaviour of its own.
 */
class DeliveryTermsHolder(
        val deliveryTermsInteractor: DeliveryTermsInteractor
)
