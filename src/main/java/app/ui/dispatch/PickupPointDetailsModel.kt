package app.ui.dispatch

/**
 * Holds ready-to-show strings. A null field means the source value was absent.
 */
data class PickupPointDetailsModel(
    val fullAddress: String? = null,
    val contactPhone: String? = null,
    val timetable: String? = null,
    val weightLimit: String? = null,
    val dimensionsLimit: String? = null
)
