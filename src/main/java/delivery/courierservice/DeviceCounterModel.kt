/*
 * One stepper row: its id returns with changes, and the value is bounded by 0 and maxValue.
 */
package delivery.courierservice

data class DeviceCounterModel(
    val id: String,
    val title: String?,
    val priceDesc: String?,
    val countDesc: String?,
    val value: Int,
    val minValue: Int = 0,
    val maxValue: Int
)
