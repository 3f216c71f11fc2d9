/*
 * Describes a pickup point with its address, coordinates, storage and delivery times, size and
 * weight limits, and weekly timetable. It passes between Android components as a Parcelable and is
 * also Serializable. getTimetableDisplay turns the timetable into one text line per valid weekday.
 * The parcel format is a fixed sequence: strings are written directly, each nullable Int as a 0/1
 * presence flag followed by its value when present, and the timetable as a flag, a count and then
 * each TimetableDay.
 */
package com.evrevex.mobileagent.io.model.delivery

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

data class PickupPoint(
        val pickupPointId: String? = null,
        val deliveryMethodId: Int? = null,
        val fullAddress: String? = null,
        val storageDays: Int? = null,
        val deliveryTimeMin: Int? = null,
        val deliveryTimeMax: Int? = null,
        val latitude: String? = null,
        val longitude: String? = null,
        val timeTable: List<TimetableDay>? = null,
        val contactPhone: String? = null,
        val weightLimit: Int? = null,
        val widthLimit: Int? = null,
        val heightLimit: Int? = null,
        val lengthLimit: Int? = null
) : Serializable, Parcelable {

    // region Timetable
    fun getTimetableDisplay(locale: Locale = Locale("ru", "RU")): String = timeTable.orEmpty()
            .asSequence()
            .filter { (it.dayNumber ?: -1) in 1..7 }
            .map { day ->
                val name = DayOfWeek.of(day.dayNumber!!).getDisplayName(TextStyle.FULL, locale)
                // Days with a null dayNumber or one outside 1..7 were dropped earlier, since
                // DayOfWeek.of throws for them; day 1 is Monday. Opening hours whose format()
                // gives an empty string are skipped and the rest are joined with ", ", so a day
                // with none still prints its name and a colon. Lines are joined with newlines, and
                // the locale defaults to ru-RU.
                val times = day.openingHoursList.orEmpty()
                        .asSequence()
                        .map { it.format() }
                        .filter { it.isNotEmpty() }
                        .joinToString(", ")
                "$name: $times"
            }
            .joinToString("\n")
    //endregion

    companion object CREATOR : Parcelable.Creator<PickupPoint> {
        override fun createFromParcel(parcel: Parcel): PickupPoint {
            val pickupPointId = parcel.readString()
            // Reads the presence flag first and reads the value only when the flag is non-zero,
            // mirroring writeToParcel; any mismatch shifts every later read.
            val deliveryMethodId = if (parcel.readInt() == 0) null
            else parcel.readInt()
            val fullAddress = parcel.readString()
            val storageDays = if (parcel.readInt() == 0) null
            else parcel.readInt()
            val deliveryTimeMin = if (parcel.readInt() == 0) null
            else parcel.readInt()
            val deliveryTimeMax = if (parcel.readInt() == 0) null
            else parcel.readInt()
            val latitude = parcel.readString()
            val longitude = parcel.readString()
            // The count read after the flag sets how many TimetableDay records are taken from the
            // parcel, each through TimetableDay's creator.
            val timeTable = if (parcel.readInt() == 0) null
            else List(parcel.readInt()) { TimetableDay.CREATOR.createFromParcel(parcel) }
            val contactPhone = parcel.readString()
            val weightLimit = if (parcel.readInt() == 0) null
            else parcel.readInt()
            val widthLimit = if (parcel.readInt() == 0) null
            else parcel.readInt()
            val heightLimit = if (parcel.readInt() == 0) null
            else parcel.readInt()
            val lengthLimit = if (parcel.readInt() == 0) null
            else parcel.readInt()

            return PickupPoint(
                    pickupPointId,
                    deliveryMethodId,
                    fullAddress,
                    storageDays,
                    deliveryTimeMin,
                    deliveryTimeMax,
                    latitude,
                    longitude,
                    timeTable,
                    contactPhone,
                    weightLimit,
                    widthLimit,
                    heightLimit,
                    lengthLimit
            )
        }

        override fun newArray(size: Int): Array<PickupPoint?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(pickupPointId)
        // Writes 0 alone for null, or 1 followed by the value; adding or reordering a field needs
        // the same change in createFromParcel.
        if (deliveryMethodId == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(deliveryMethodId)
        }
        writeString(fullAddress)
        if (storageDays == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(storageDays)
        }
        if (deliveryTimeMin == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(deliveryTimeMin)
        }
        if (deliveryTimeMax == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(deliveryTimeMax)
        }
        writeString(latitude)
        writeString(longitude)
        // Example: a two-day timetable writes 1, then 2, then both days through
        // TimetableDay.writeToParcel.
        if (timeTable == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(timeTable.size)
            timeTable.forEach { day -> day.writeToParcel(dest, flags) }
        }
        writeString(contactPhone)
        if (weightLimit == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(weightLimit)
        }
        if (widthLimit == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(widthLimit)
        }
        if (heightLimit == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(heightLimit)
        }
        if (lengthLimit == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(lengthLimit)
        }
    }
}
