/*
 * Carries a courier service's id and name between Android components as a Parcelable, and is also
 * Serializable; the creator reads id and then name, the same order writeToParcel writes them, so
 * both sides must change together.
 */
package com.evrevex.mobileagent.io.model.delivery

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class CourierService(
        val id: String? = null,
        val name: String? = null
) : Serializable, Parcelable {
    companion object CREATOR : Parcelable.Creator<CourierService> {
        override fun createFromParcel(parcel: Parcel): CourierService {
            val id = parcel.readString()
            val name = parcel.readString()
            return CourierService(id, name)
        }

        override fun newArray(size: Int): Array<CourierService?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
    }
}
