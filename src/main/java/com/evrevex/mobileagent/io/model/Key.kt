/*
 * Title and value pair with an optional update time that can travel as Parcelable or Serializable.
 * The parcel layout written by writeToParcel must be read back in the same order by CREATOR.
 */
package com.evrevex.mobileagent.io.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Key(
        val title: String?,
        val value: String?,
        val updatedAt: Long? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(value)
            // A nullable Long has no direct parcel form, so an int marker goes first. For null
            // only 0 is written; for 5 it writes 1 and then 5.
            if (updatedAt == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(updatedAt)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Key> {
        /**
         * Reads title, value, then the marker, and reads the long only when the marker is nonzero,
         * mirroring writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Key {
            return Key(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<Key?> {
            return arrayOfNulls(size)
        }
    }
}
