package com.evrevex.mobileagent.io.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The product category of a client's account (FixClientInfo.productCategory): prodCat is the
 * category id the requests and service lookups take, name is shown next to the account.
 */
data class ProductCategory(
        val prodCat: Int? = null,
        val name: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0/1 flag before prodCat lets a null id survive the parcel.
        if (prodCat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.prodCat)
        }
        dest.writeString(this.name)
    }

    class Creator : Parcelable.Creator<ProductCategory> {
        override fun createFromParcel(source: Parcel): ProductCategory {
            return ProductCategory(
                    prodCat = if (source.readInt() == 0) null else source.readInt(),
                    name = source.readString()
            )
        }

        override fun newArray(size: Int): Array<ProductCategory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductCategory> = Creator()
    }
}
