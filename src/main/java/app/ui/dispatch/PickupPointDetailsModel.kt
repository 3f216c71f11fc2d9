package app.ui.dispatch

import android.content.Context
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.delivery.PickupPoint

/**
 * Holds ready-to-show strings. A null field means the source value was absent.
 */
data class PickupPointDetailsModel(
    val fullAddress: String? = null,
    val contactPhone: String? = null,
    val timetable: String? = null,
    val weightLimit: String? = null,
    val dimensionsLimit: String? = null
) {
    companion object {
        /**
         * The point's address, phone and week as they are shown; the weight limit (grams) in kg and
         * the size limit (millimetres) as length × width × height in cm, each null when the point sets
         * none.
         */
        @JvmStatic
        fun from(context: Context, point: PickupPoint?): PickupPointDetailsModel = PickupPointDetailsModel(
            fullAddress = point?.fullAddress,
            contactPhone = point?.contactPhone,
            timetable = point?.getTimetableDisplay(),
            weightLimit = point?.weightLimit?.let { context.getString(R.string.pickup_point_weight_kg, (it / 1000.0).toString()) },
            dimensionsLimit = if (point?.lengthLimit != null && point.widthLimit != null && point.heightLimit != null) {
                context.getString(R.string.pickup_point_size_cm, point.lengthLimit / 10, point.widthLimit / 10, point.heightLimit / 10)
            } else null
        )
    }
}
