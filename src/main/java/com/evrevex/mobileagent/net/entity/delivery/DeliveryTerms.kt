/*
 * Immutable, all-nullable holders for a delivery method's terms, nesting weekly timetables and
 * planned delivery dates that both reuse TimePeriod.
 */
package com.evrevex.mobileagent.net.entity.delivery

/**
 * Every property defaults to null, so any subset may be given and readers must null-check each
 * value.
 */
data class DeliveryTerms (
    val deliveryMethodId: Int? = null,
    val isAvailable: Boolean? = null,
    val timeTableList: List<TimetableDay>? = null,
    val storageDays: Int? = null,
    val fullAddress: String? = null,
    val pickupPointId: String? = null,
    val contactPhone: String? = null,
    val planDateDeliveryList: List<DeliveryPlanDate>? = null,
    val deliveryTimeMin: Int? = null,
    val deliveryTimeMax: Int? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    val weightLimit: Int? = null,
    val widthLimit: Int? = null,
    val heightLimit: Int? = null,
    val lengthLimit: Int? = null
) {

    data class TimetableDay(
        val openingHoursList: List<TimePeriod>? = null,
        val dayNumber: Int? = null
    )

    /**
     * Both bounds stay unparsed strings, and nothing here checks that the start precedes the end.
     */
    data class TimePeriod(
        val timeStart: String? = null,
        val timeEnd: String? = null
    )

    data class DeliveryPlanDate(
        val deliveryPeriodList: List<TimePeriod>? = null,
        val deliveryDate: String? = null
    )
}
