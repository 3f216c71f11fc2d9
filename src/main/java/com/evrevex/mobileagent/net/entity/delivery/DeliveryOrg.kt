package com.evrevex.mobileagent.net.entity.delivery

import util.PartnerDeliveryChecks
import app.mapping.DateTimeConverter
import com.evrevex.mobileagent.io.model.DeliveryMethod
import com.evrevex.mobileagent.io.model.DeliveryMethod.ContractInterdict
import com.evrevex.mobileagent.io.model.DeliveryMethod.PartnerDeliveryServiceDetails
import com.evrevex.mobileagent.io.model.DeliveryMethod.PartnerDeliveryServiceDetails.PartnerDeliveryMethod
import com.evrevex.mobileagent.io.model.DeliveryMethod.PlanDate
import java.time.OffsetDateTime

/**
 * Where the server converter returns null, 0L is stored, so a domain PlanDate never carries null
 * bounds.
 */
fun DeliveryOrg.PlanDate.toDomain(): PlanDate {
    val converter = DateTimeConverter.serverInstance
    return PlanDate(
            dateBegin = converter.convert(dateStart) ?: 0L,
            dateEnd = converter.convert(dateEnd) ?: 0L
    )
}

/**
 * Ids become strings, and a missing payment type becomes 0. Each nested list is converted element
 * by element only when present, so an absent list stays null rather than empty. The partner flag
 * comes from PartnerDeliveryChecks instead of being copied.
 */
fun DeliveryOrg.toDomain(): DeliveryMethod = DeliveryMethod(
        id = territoryId.toString(),
        idOrg = organizationId.toString(),
        name = organizationName,
        typePayment = paymentTypeId ?: 0,
        delivOrgType = organizationDeliveryTypeId,
        costDelivery = paymentSum,
        email = territoryEmail,
        phone = territoryPhone,
        listPlanDate = planDate?.map { it.toDomain() },
        isPartnerDeliveryService = PartnerDeliveryChecks.isPartnerDelivery(partnerDeliveryService),
        partnerDeliveryServiceDetails = partnerServiceDeliveryDetails?.map { details -> details.toDomain() },
        carrierId = carrierId,
        carrierStockId = carrierStockId,
        cpeStockId = cpeStockId,
        dogId = dogId,
        contractInterdicts = contractInterdicts?.map { it.toDomain() }
)

fun DeliveryOrg.PartnerServiceDeliveryDetails.toDomain(): PartnerDeliveryServiceDetails =
        PartnerDeliveryServiceDetails(
                deviceId = deviceId,
                deviceWeight = deviceWeight,
                costWithVat = costWithVat,
                deliveryMethodList = deliveryMethodList?.map { it.toDomain() }
        )

/**
 * Arguments go by position, so this order must match the PartnerDeliveryMethod constructor, or
 * values of matching types could swap without a compile error.
 */
fun DeliveryOrg.PartnerServiceDeliveryDetails.DeliveryMethod.toDomain():
        PartnerDeliveryMethod = PartnerDeliveryMethod(deliveryMethodId, cost, costWithVat)

/**
 * Also positional; the period values are already OffsetDateTime and pass through unchanged.
 */
fun DeliveryOrg.ContractInterdict.toDomain(): ContractInterdict = ContractInterdict(
        interdictId,
        regions,
        periodBegin,
        periodEnd,
        commentary
)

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

    data class ContractInterdict(
        val interdictId: String? = null,
        val regions: List<String>? = null,
        val periodBegin: OffsetDateTime? = null,
        val periodEnd: OffsetDateTime? = null,
        val commentary: String? = null,
    )
}
