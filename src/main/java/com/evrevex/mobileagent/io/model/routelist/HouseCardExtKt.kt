/*
 * Decides which house cards pass a RouteListFilter and classifies a card's work state. filter
 * keeps the cards whose matches holds, and that matches requires the status, radius and flat-count
 * checks all to pass; each ANY option accepts every card.
 */
package com.evrevex.mobileagent.io.model.routelist

import com.evrevex.mobileagent.io.model.toPlatformLocation
import app.presenter.RouteListFilter
import app.presenter.RouteListFilter.FlatsFilter
import app.presenter.RouteListFilter.RadiusFilter
import app.presenter.RouteListFilter.StatusFilter

fun List<HouseCard>.filter(filter: RouteListFilter, myLocation: android.location.Location?): List<HouseCard> {
    return filterTo(ArrayList<HouseCard>()) {
        it.matches(filter, myLocation)
    }
}

fun HouseCard.matches(filter: RouteListFilter, myLocation: android.location.Location?): Boolean {
    return matches(filter.status) &&
            matches(filter.radius, myLocation) &&
            matches(filter.flats)
}

fun HouseCard.matches(statusFilter: StatusFilter): Boolean = when (statusFilter) {
    StatusFilter.ANY -> true
    StatusFilter.ASSIGNED -> houseCardStatus == HouseCardStatus.ASSIGNED
    StatusFilter.FREE -> houseCardStatus == HouseCardStatus.FREE
    StatusFilter.WAITING -> houseCardStatus == HouseCardStatus.WAITING
}

fun HouseCard.matches(
    filter: RadiusFilter,
    myLocation: android.location.Location?
): Boolean {
    val location = location
    // Without a user location or a card location the radius check is skipped and the card passes,
    // whatever radius is chosen.
    if (myLocation != null && location != null) {
        return when (filter) {
            RadiusFilter.ANY -> true
            // distanceTo returns metres, so these limits are 1, 3, 5 and 10 km.
            RadiusFilter.UP_TO_1KM -> myLocation.distanceTo(location.toPlatformLocation()) <= 1000
            RadiusFilter.UP_TO_3KM -> myLocation.distanceTo(location.toPlatformLocation()) <= 3000
            RadiusFilter.UP_TO_5KM -> myLocation.distanceTo(location.toPlatformLocation()) <= 5000
            RadiusFilter.UP_TO_10KM -> myLocation.distanceTo(location.toPlatformLocation()) <= 10000
        }
    }

    return true
}

fun HouseCard.matches(filter: FlatsFilter): Boolean {
    // A missing or non-numeric count is treated as 0, so such cards fall into UP_TO_50.
    val quantity = flatQuantity?.toIntOrNull() ?: 0

    fun inRange(start: Int, end: Int): Boolean {
        return quantity in start until end
    }

    return when (filter) {
        FlatsFilter.ANY -> true
        // Bounds overlap: 50 satisfies UP_TO_50 and UP_TO_100, and 100 satisfies UP_TO_100 and
        // UP_TO_500, while a count above 500 or below 0 matches only ANY.
        FlatsFilter.UP_TO_50 -> inRange(0, 50 + 1)
        FlatsFilter.UP_TO_100 -> inRange(50, 100 + 1)
        FlatsFilter.UP_TO_500 -> inRange(100, 500 + 1)
    }
}

/**
 * True when exactly one status is PROCESSED and the other is NULL; both PROCESSED gives false.
 */
fun HouseCard.isWorkDone(): Boolean {
    return statusFlat == Status.NULL && statusAd == Status.PROCESSED ||
            statusAd == Status.NULL && statusFlat == Status.PROCESSED
}

fun HouseCard.isWorkNotAssigned(): Boolean {
    return statusFlat == Status.NULL && statusAd == Status.NULL
}
