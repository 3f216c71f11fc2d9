package com.evrevex.mobileagent.net.entity.delivery

import util.PartnerDeliveryChecks
import app.mapping.DateTimeConverter
import com.evrevex.mobileagent.io.model.DeliveryMethod
import com.evrevex.mobileagent.io.model.DeliveryMethod.ContractInterdict
import com.evrevex.mobileagent.io.model.DeliveryMethod.PartnerDeliveryServiceDetails
import com.evrevex.mobileagent.io.model.DeliveryMethod.PartnerDeliveryServiceDetails.PartnerDeliveryMethod
import com.evrevex.mobileagent.io.model.DeliveryMethod.PlanDate

fun DeliveryOrg.PlanDate.toDomain(): PlanDate {
    val converter = DateTimeConverter.serverInstance
    // A null conversion result becomes 0L, so a domain PlanDate never holds a null start or end.
    return PlanDate(
            dateStart = converter.convert(dateStart) ?: 0L,
            dateEnd = converter.convert(dateEnd) ?: 0L
    )
}

/**
 * Ids become strings via toString(). A missing paymentTypeId maps to 0, while null lists stay null
 * rather than becoming empty.
 */
fun DeliveryOrg.toDomain(): DeliveryMethod = DeliveryMethod(
        territoryId = territoryId.toString(),
        organizationId = organizationId.toString(),
        organizationName = organizationName,
        paymentTypeId = paymentTypeId ?: 0,
        organizationDeliveryTypeId = organizationDeliveryTypeId,
        paymentSum = paymentSum,
        territoryEmail = territoryEmail,
        territoryPhone = territoryPhone,
        planDates = planDate?.map { it.toDomain() },
        isPartnerDelivery = PartnerDeliveryChecks.isPartnerDelivery(partnerDeliveryService),
        partnerServiceDeliveryDetails = partnerServiceDeliveryDetails?.map { details -> details.toDomain() },
        carrierId = carrierId,
        carrierStockId = carrierStockId,
        cpeStockId = cpeStockId,
        dogId = dogId,
        interdicts = contractInterdicts?.map { it.toDomain() }
)

fun DeliveryOrg.PartnerServiceDeliveryDetails.toDomain(): PartnerDeliveryServiceDetails =
        PartnerDeliveryServiceDetails(
                deviceId = deviceId,
                deviceWeight = deviceWeight,
                costWithVat = costWithVat,
                deliveryMethodList = deliveryMethodList?.map { it.toDomain() }
        )

/**
 * Arguments are positional, so their order must match PartnerDeliveryMethod's constructor
 * parameters.
 */
fun DeliveryOrg.PartnerServiceDeliveryDetails.DeliveryMethod.toDomain():
        PartnerDeliveryMethod = PartnerDeliveryMethod(deliveryMethodId, cost, costWithVat)

/**
 * Positional arguments: reordering the ContractInterdict constructor parameters would silently
 * swap same-typed values here.
 */
fun DeliveryOrg.ContractInterdict.toDomain(): ContractInterdict = ContractInterdict(
        interdictId,
        regions,
        periodBegin,
        periodEnd,
        commentary
)
