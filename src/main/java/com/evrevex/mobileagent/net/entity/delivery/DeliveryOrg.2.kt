package com.evrevex.mobileagent.net.entity.delivery

import java.time.OffsetDateTime

/**
 * Every property is nullable and defaults to null, so any field may be absent and callers must
 * null-check; data-class equality compares all properties, lists included.
 */
data class DeliveryOrg(
    val organizationId: Long? = null,
    val organizationName: String? = null,
    val organizationDeliveryTypeId: Int? = null,
    val territoryId: Long? = null,
    val territoryPhone: String? = null,
    val territoryEmail: String? = null,
    val paymentTypeId: Int? = null,
    val paymentSum: Long? = null,
    val planDate: List<PlanDate>? = null,
    val partnerDeliveryService: Boolean? = null,
    val partnerServiceDeliveryDetails: List<PartnerServiceDeliveryDetails>? = null,
    val carrierId: String? = null,
    val carrierStockId: String? = null,
    val cpeStockId: Long? = null,
    val dogId: Long? = null,
    val contractInterdicts: List<ContractInterdict>? = null,
) {
    /**
     * Bounds stay raw strings, unlike ContractInterdict's OffsetDateTime fields, so no date format
     * is checked here.
     */
    data class PlanDate(
        val dateStart: String? = null,
        val dateEnd: String? = null,
    )

    data class PartnerServiceDeliveryDetails(
        val deviceId: Long? = null,
        val deviceWeight: Int? = null,
        val costWithVat: Long? = null,
        val deliveryMethodList: List<DeliveryMethod>? = null,
    ) {
        data class DeliveryMethod(
            val deliveryMethodId: Int? = null,
            val cost: Long? = null,
            val costWithVat: Long? = null,
        )
    }

    /**
     * Nothing here requires periodBegin to precede periodEnd.
     */
    data class ContractInterdict(
        val interdictId: String? = null,
        val regions: List<String>? = null,
        val periodBegin: OffsetDateTime? = null,
        val periodEnd: OffsetDateTime? = null,
        val commentary: String? = null,
    )
}
