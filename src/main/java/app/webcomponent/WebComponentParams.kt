/*
 * Parcelable settings whose custom Parceler stores only the flag and the view mode. Because of
 * this, an instance read back from a parcel always has productOfferCfg null, even when the written
 * one had a list.
 */
package app.webcomponent

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import ru.rt.webcomponent.model.entities.Poc

@Parcelize
data class WebComponentParams(
    val enableConfig: Boolean = true,
    val viewMode: String? = null,
    val productOfferCfg: List<Poc>? = null
) : Parcelable {

    // productOfferCfg is not written to the parcel
    companion object : Parceler<WebComponentParams> {
        override fun WebComponentParams.write(parcel: Parcel, flags: Int) {
            // The Boolean is written as 1 or 0, and create must read the fields in this same
            // order.
            parcel.writeInt(if (enableConfig) 1 else 0)
            parcel.writeString(viewMode)
        }

        override fun create(parcel: Parcel): WebComponentParams {
            // Any non-zero int reads back as true.
            val enableConfig = parcel.readInt() != 0
            val viewMode = parcel.readString()
            return WebComponentParams(enableConfig, viewMode)
        }
    }
}
