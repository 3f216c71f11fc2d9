package util

/** Reads the server's partner-delivery flag of a delivery organisation (DeliveryOrg.toDomain). */
object PartnerDeliveryChecks {
    /** Only an explicit true marks a partner delivery service; a missing flag does not. */
    @JvmStatic
    fun isPartnerDelivery(partnerDeliveryService: Boolean?): Boolean = partnerDeliveryService == true
}
