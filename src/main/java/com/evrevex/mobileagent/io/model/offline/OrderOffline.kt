/*
 * Bundles an order with its address, contact, products and optional MVNO info, and adds a search
 * string that is built lazily.
 */
package com.evrevex.mobileagent.io.model.offline

data class OrderOffline(
    val order: Order,
    val address: Address,
    val contactInfo: ContactInfo,
    val products: List<Product>,
    val mvnoInfo: MvnoInfo? = null
) {
    val created: Long
        get() = order.created

    // Lower-cased search text: name, street, house and flat
    val bodyFts: String by lazy {
        "${contactInfo.fullName}; ${address.streetName ?: ""} ${address.house}, кв. ${address.flat}"
            .lowercase()
    }

    /**
     * Returns the first product whose service id matches, or null when none matches.
     */
    fun getProduct(serviceId: Int): Product? =
        products.find { it.serviceId == serviceId }
}
