/*
 * Immutable snapshot of the subscriber's names and address that the fragment renders; an
 * all-default instance is a blank form.
 */
package app.delivery.personaldata

import com.evrevex.mobileagent.io.model.AddressModel

data class DeliveryPersonalDataModel(
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val address: AddressModel = AddressModel()
)
