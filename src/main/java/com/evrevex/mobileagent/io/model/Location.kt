/*
 * Converts the house-card location and a Yandex MapKit location into android.location.Location
 * objects that carry only latitude and longitude.
 */
package com.evrevex.mobileagent.io.model

import com.evrevex.mobileagent.io.model.routelist.HouseCardEntity.Location

/**
 * Throws NullPointerException if latitude or longitude is null, so callers must pass a location
 * with both coordinates set.
 */
fun Location.toPlatformLocation(): android.location.Location {
    return android.location.Location("").also {
        it.latitude = latitude!!
        it.longitude = longitude!!
    }
}

fun com.yandex.mapkit.location.Location.toPlatformLocation(): android.location.Location {
    return android.location.Location("").also {
        it.latitude = position.latitude
        it.longitude = position.longitude
    }
}
