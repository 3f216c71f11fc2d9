package com.evrevex.mobileagent.net.entity.delivery

import java.time.Duration
import com.evrevex.mobileagent.io.model.TakeAwayOrg
import app.mapping.DateTimeConverter

/**
 * Every property defaults to null, so an instance can be built from any subset of fields.
 */
data class PickupOrg(
    val organizationId: Long? = null,
    val organizationName: String? = null,
    val organizationDeliveryTypeId: Int? = null,
    val territoryId: Long? = null,
    val territoryPhone: String? = null,
    val territoryEmail: String? = null,
    val durationGuideline: String? = null,
    val paymentTypeId: Int? = null,
    val paymentSum: Long? = null,
    val addrCity: String? = null,
    val addrStreet: String? = null,
    val addrBuilding: String? = null,
    val addrBlock: String? = null,
    val addrFraction: String? = null,
    val addrOffice: String? = null,
    val addrGid: Long? = null,
    val closeDateBegin: List<String>? = null,
    val closeDateEnd: List<String>? = null,
    val closeDate: String? = null,
    val schedule: List<Schedule>? = null,
    val scheduleMA: String? = null,
) {

    /**
     * City, street, building and office joined by spaces, skipping missing or blank parts.
     */
    val address: String
        get() = arrayOf(
            addrCity, addrStreet, addrBuilding, addrOffice,
        )
            .filterNotNull()
            .filterNot { it.isNullOrBlank() }
            .joinToString(
                separator = " ",
            )

    /**
     * Hours for one day, where toWorkHour reads each Duration as a time of day.
     */
    data class Schedule(
        val dayNumber: Int,
        val workStart: Duration? = null,
        val workEnd: Duration? = null,
        val breakStart: Duration? = null,
        val breakEnd: Duration? = null,
        val empty: Boolean = false,
    )

}

/**
 * The id comes from Kotlin's nullable toString, so a missing organizationId becomes the text
 * "null". A null schedule stays null, and a present one is sorted by dayNumber after mapping.
 */
fun PickupOrg.toDomain() = TakeAwayOrg(
    id = organizationId.toString(),
    name = organizationName,
    address = address,
    closeDateBegin = closeDateBegin?.map { DateTimeConverter.serverInstance.convert(it) },
    closeDateEnd = closeDateEnd?.map { DateTimeConverter.serverInstance.convert(it) },
    closeDate = DateTimeConverter.serverInstance.convert(closeDate),
    schedule = schedule?.map { it.toDomain() }?.sortedBy { it.dayNumber },
    scheduleString = scheduleMA,
    delivOrgType = organizationDeliveryTypeId
)

/**
 * Hours wrap modulo 24 and minutes modulo 60, with no zero padding. For example, 25h30m gives "1"
 * and "30", and 9h5m gives "9" and "5".
 */
fun Duration.toWorkHour() = TakeAwayOrg.WorkHour((this.toHours() % 24).toString(), (this.toMinutes() % 60).toString())

fun PickupOrg.Schedule.toDomain() = TakeAwayOrg.Schedule(
    dayNumber = dayNumber,
    workStart = workStart?.toWorkHour(),
    workEnd = workEnd?.toWorkHour(),
    breakStart = breakStart?.toWorkHour(),
    breakEnd = breakEnd?.toWorkHour(),
)
