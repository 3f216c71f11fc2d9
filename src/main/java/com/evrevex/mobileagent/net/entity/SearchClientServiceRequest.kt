package com.evrevex.mobileagent.net.entity

import java.util.Objects

/**
 * The connected services of a client's subscription (its service number, region and product
 * category), beside the equipment and guarantee searches; the fields are the JSON body.
 */
class SearchClientServiceRequest(
    val svcNum: String?,
    val regionId: String?,
    val productCategory: Int?
) : JsonRequest<SearchClientServiceRequest.Response>(Response::class.java, "mpz/api/mobile/search_client_service") {

    override fun equals(other: Any?): Boolean = other is SearchClientServiceRequest && super.equals(other)
            && svcNum == other.svcNum && regionId == other.regionId && productCategory == other.productCategory

    override fun hashCode(): Int = Objects.hash(super.hashCode(), svcNum, regionId, productCategory)

    class Response : JsonResponse<Data>()

    /** One connected service: its id, the device's serial number, creation and end dates (epoch millis). */
    class Data(
        val svcId: String?,
        val serialNum: String?,
        val svcCreateDate: Long?,
        val svcDateFin: Long?
    )
}
