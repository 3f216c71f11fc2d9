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

    /** label() is the name the map's chips and option lists show. */
    enum class StatusFilter(private val label: String) {
        ANY("Все"), ASSIGNED("Назначенные"), FREE("Свободные"), WAITING("Ожидающие");

        fun label() = label
    }

    enum class RadiusFilter(private val label: String) {
        ANY("Любой"), UP_TO_1KM("До 1 км"), UP_TO_3KM("До 3 км"), UP_TO_5KM("До 5 км"), UP_TO_10KM("До 10 км");

        fun label() = label
    }

    enum class FlatsFilter(private val label: String) {
        ANY("Любое"), UP_TO_50("До 50"), UP_TO_100("До 100"), UP_TO_500("До 500");

        fun label() = label
    }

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
