/*
 * Holds one day's opening periods and day number and implements Parcelable by hand. writeToParcel
 * writes each nullable field as a flag (1 present, 0 null) followed by its data. The Parcel
 * constructor must read the values back in the same order: the list flag, the size and the
 * serialized periods, then the day flag and its value.
 */
package com.evrevex.mobileagent.io.model.delivery

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class TimetableDay(
    val openingHoursList: List<TimePeriod>? = null,
    val dayNumber: Int? = null
) : Serializable, Parcelable {
    /**
     * readListFromParcel returns a list of Serializable, so casting it to a list of TimePeriod is
     * unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        readListFromParcel(parcel) as List<TimePeriod>?,
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt()
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        openingHoursList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { period -> parcel.writeSerializable(period) }
        } ?: run {
            parcel.writeInt(0)
        }
        dayNumber?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TimetableDay> {
        override fun createFromParcel(parcel: Parcel): TimetableDay =
            TimetableDay(parcel)

        override fun newArray(size: Int): Array<TimetableDay?> =
            arrayOfNulls(size)
    }
}

/**
 * On flag 1, reads a size and then that many serialized entries; for example, flag 1 and size 2
 * give two elements.
 */
private fun readListFromParcel(parcel: Parcel): List<*>? =
    when (parcel.readInt()) {
        0 -> null
        else -> {
            val size = parcel.readInt()
            val array = mutableListOf<Serializable?>().also {
                (0 until size).forEach { _ ->
                    it.add(parcel.readSerializable())
                }
            }
            array
        }
    }
