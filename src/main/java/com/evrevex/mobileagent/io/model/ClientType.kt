/*
 * A client type with an optional id and name, which can be stored as Serializable or passed as
 * Parcelable. The parcel layout is an int flag, 0 for a null id and 1 otherwise, then the long id
 * only when present, then the name. Creator reads these fields back in the same order, and CREATOR
 * exposes it under the name Android looks up.
 */
package com.evrevex.mobileagent.io.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ClientType(
        val id: Long? = null,
        val name: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.id)
        }
        dest.writeString(this.name)
    }

    class Creator : Parcelable.Creator<ClientType> {
        override fun createFromParcel(source: Parcel): ClientType {
            // The flag must be read before the id because Kotlin evaluates the named arguments in
            // the order they are written here.
            return ClientType(
                    id = if (source.readInt() == 0) null else source.readLong(),
                    name = source.readString()
            )
        }

        override fun newArray(size: Int): Array<ClientType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClientType> = Creator()
    }
}
