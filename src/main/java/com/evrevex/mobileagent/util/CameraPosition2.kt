/*
 * Camera state (target point, zoom, azimuth and tilt) that can be sent through Java serialization
 * or an Android Parcel. writeToParcel writes the GeoPoint's fields inline, then the three floats.
 * CREATOR reads them back in that same order, so the two sides must always change together.
 */
package com.evrevex.mobileagent.util

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CameraPosition2(
    val target: GeoPoint,
    val zoom: Float,
    val azimuth: Float,
    val tilt: Float
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The target has no length or marker in the parcel; GeoPoint.CREATOR consumes exactly its
        // two doubles.
        target.writeToParcel(parcel, flags)
        parcel.writeFloat(zoom)
        parcel.writeFloat(azimuth)
        parcel.writeFloat(tilt)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "CameraPositionSerializable(target=$target, zoom=$zoom, azimuth=$azimuth, tilt=$tilt)"
    }

    companion object CREATOR : Parcelable.Creator<CameraPosition2> {
        /**
         * Arguments are evaluated left to right, so the three readFloat calls give zoom, azimuth
         * and tilt in write order.
         */
        override fun createFromParcel(parcel: Parcel): CameraPosition2 {
            return CameraPosition2(
                GeoPoint.CREATOR.createFromParcel(parcel),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat())
        }

        override fun newArray(size: Int): Array<CameraPosition2?> {
            return arrayOfNulls(size)
        }
    }
}
