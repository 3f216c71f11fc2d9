/*
 * Holds the display data for one courier card: a title and subtitle, plus an optional title and
 * cost for each of the pickup, courier and postamat options.
 */
package app.courier

data class CourierServiceDeviceModel(
        val title: String? = null,
        val subtitle: String? = null,
        val pickupTitle: String? = null,
        val pickupCost: String? = null,
        val courierTitle: String? = null,
        val courierCost: String? = null,
        val postamatTitle: String? = null,
        val postamatCost: String? = null
) {

}
