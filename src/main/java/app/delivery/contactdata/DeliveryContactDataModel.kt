/*
 * Holds an immutable snapshot that render writes into the contact views. Every field defaults to
 * null or false, and Java callers may omit trailing arguments.
 */
package app.delivery.contactdata

data class DeliveryContactDataModel @JvmOverloads constructor(
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val phone: String? = null,
    val homePhone: String? = null,
    val email: String? = null,
    val isNotifyBySms: Boolean = false,
    val isNotifyByEmail: Boolean = false,
    val isNotifyBySmsEnabled: Boolean = false,
    val isNotifyByEmailEnabled: Boolean = false
)
