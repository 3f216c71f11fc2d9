/*
 * A latitude and longitude pair that works with Java serialization and Android Parcel. It is
 * parcelled as two bare doubles with no header, latitude first. That lets CameraPosition2 embed it
 * directly in its own parcel and read it back with this CREATOR.
 */
package com.evrevex.mobileagent.util

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class GeoPoint(
    val latitude: Double,
    val longitude: Double
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "PointSerializable(latitude=$latitude, longitude=$longitude)"
    }

    companion object CREATOR : Parcelable.Creator<GeoPoint> {
        override fun createFromParcel(parcel: Parcel): GeoPoint {
            // Kotlin evaluates arguments in order, so the first readDouble becomes latitude,
            // matching the write order.
            return GeoPoint(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<GeoPoint?> {
            return arrayOfNulls(size)
        }
    }
}
