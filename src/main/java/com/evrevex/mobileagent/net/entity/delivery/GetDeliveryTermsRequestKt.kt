@file:JvmName("GetDeliveryTermsRequestKt")
package com.evrevex.mobileagent.net.entity.delivery

import com.evrevex.mobileagent.io.model.delivery.PickupPoint
import com.evrevex.mobileagent.io.model.delivery.TimePeriod
import com.evrevex.mobileagent.io.model.delivery.TimetableDay

/**
 * Times are copied as they are, with no parsing or checks.
 */
fun DeliveryTerms.TimePeriod.toDomain() = TimePeriod(timeStart, timeEnd)

fun DeliveryTerms.TimetableDay.toDomain() = TimetableDay(
        openingHoursList?.map { it.toDomain() },
        dayNumber
)

/**
 * A null timetable stays null rather than becoming an empty list; each day's opening hours are
 * mapped the same way.
 */
fun DeliveryTerms.toPickupPoint() = PickupPoint(
        pickupPointId,
        deliveryMethodId,
        fullAddress,
        storageDays,
        deliveryTimeMin,
        deliveryTimeMax,
        latitude,
        longitude,
        timeTableList?.map { it.toDomain() },
        contactPhone,
        weightLimit,
        widthLimit,
        heightLimit,
        lengthLimit
)
