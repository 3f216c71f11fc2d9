/*
 * Pairs search parameters with an optional client, reading account, product category and service
 * number from that client at each access; each is null when no client is set.
 */
package com.evrevex.mobileagent.io.model

import java.io.Serializable

class SubscriptionServiceData(
        val searchParams: ClientSearchParams,
        val client: FixClientInfo? = null) : Serializable {

    val account: String?
        get() = client?.accountId

    val productCategory: ProductCategory?
        get() = client?.productCategory

    val serviceNumber: String?
        get() = client?.deviceNumber

}
