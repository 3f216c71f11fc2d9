/*
 * Holds an optional list of service entries and supports both Java serialization and Android
 * Parcels. Each nullable value is written as an int presence flag (0 for null, 1 otherwise)
 * followed by the value. The CREATOR objects read that sequence back in the same order, so any
 * change to a writeToParcel method must be mirrored in the matching createFromParcel.
 */
package com.evrevex.mobileagent.io.model.poc

import android.os.Parcel
import android.os.Parcelable

import com.evrevex.mobileagent.io.model.ServiceInfo

import java.io.Serializable

data class PocInfo(val svcList: List<Svc>? = null) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // A null list writes only the 0 flag, while a present list writes 1, its size and each
        // entry, so an empty list (1, 0) stays distinct from null.
        if (svcList == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(svcList.size)
        for (svc in svcList) {
            svc.writeToParcel(parcel, i)
        }
    }

    data class Svc(val serviceId: Int? = null,
                   val serviceInfo: ServiceInfo? = null,
                   val tech: Int? = null) : Serializable, Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, i: Int) {
            if (serviceId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(serviceId)
            }
            parcel.writeParcelable(serviceInfo, i)
            if (tech == null) {
                parcel.writeInt(0)
                return
            }
            parcel.writeInt(1)
            parcel.writeInt(tech)
        }

        companion object CREATOR : Parcelable.Creator<Svc> {
            override fun createFromParcel(parcel: Parcel): Svc {
                // Arguments are evaluated left to right, which matches the write order: for Svc(5,
                // null, null) the parcel holds 1, 5, the null parcelable and 0, and reading gives
                // back 5, null, null.
                return Svc(if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readParcelable(Svc::class.java.classLoader),
                        if (parcel.readInt() != 0) parcel.readInt() else null
                )
            }

            override fun newArray(size: Int): Array<Svc?> {
                return arrayOfNulls(size)
            }
        }

    }

    companion object CREATOR : Parcelable.Creator<PocInfo> {
        override fun createFromParcel(parcel: Parcel): PocInfo {
            val svcList: ArrayList<Svc>? = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val mutableListOf = ArrayList<Svc>(size)
                // The size read just before sets how many Svc records are taken, one after
                // another, from the current parcel position.
                repeat(size) {
                    mutableListOf.add(Svc.createFromParcel(parcel))
                }
                mutableListOf
            }
            return PocInfo(svcList)
        }

        override fun newArray(size: Int): Array<PocInfo?> {
            return arrayOfNulls(size)
        }
    }

}
