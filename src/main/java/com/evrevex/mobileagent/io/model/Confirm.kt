/*
 * A confirmation prompt made of a type, a title and a text, which travels between components as a
 * Parcelable or Serializable. The type is written to the parcel by its enum constant name,
 * followed by the title and the text.
 */
package com.evrevex.mobileagent.io.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Confirm(
        val type: ConfirmType = ConfirmType.None,
        val title: String? = null,
        val text: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(title)
        dest.writeString(text)
    }

    class Creator : Parcelable.Creator<Confirm> {
        /**
         * valueOf throws if the stored name no longer matches any ConfirmType, so renaming a
         * constant breaks parcels written before the rename.
         */
        override fun createFromParcel(source: Parcel): Confirm = Confirm(
                type = ConfirmType.valueOf(source.readString()!!),
                title = source.readString(),
                text = source.readString()
        )

        override fun newArray(size: Int): Array<Confirm?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Confirm> = Creator()
    }
}
