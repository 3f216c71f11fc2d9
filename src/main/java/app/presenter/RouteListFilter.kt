package app.presenter

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The route list's house filter: the card status, the radius around the agent and the number of
 * flats. ANY lets every card through. Handed to the list and map screens as a Parcelable argument.
 */
data class RouteListFilter(
    val status: StatusFilter = StatusFilter.ANY,
    val radius: RadiusFilter = RadiusFilter.ANY,
    val flats: FlatsFilter = FlatsFilter.ANY
) : Parcelable, Serializable {

    enum class StatusFilter { ANY, ASSIGNED, FREE, WAITING }

    enum class RadiusFilter { ANY, UP_TO_1KM, UP_TO_3KM, UP_TO_5KM, UP_TO_10KM }

    enum class FlatsFilter { ANY, UP_TO_50, UP_TO_100, UP_TO_500 }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status.name)
        dest.writeString(radius.name)
        dest.writeString(flats.name)
    }

    companion object {
        @JvmField
        val DEFAULT = RouteListFilter()

        @JvmField
        val CREATOR = object : Parcelable.Creator<RouteListFilter> {
            override fun createFromParcel(source: Parcel) = RouteListFilter(
                StatusFilter.valueOf(source.readString()!!),
                RadiusFilter.valueOf(source.readString()!!),
                FlatsFilter.valueOf(source.readString()!!))

            override fun newArray(size: Int) = arrayOfNulls<RouteListFilter>(size)
        }
    }
}
