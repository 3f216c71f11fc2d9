/*
 * Builds the sale-device call: a body made of Body, FixData and a list of Device entries is sent
 * to the sale.device endpoint, and the reply is read into Response, whose payload is Data. The
 * request keeps the body it was built with and returns it from getBody. Every field is a val, so
 * the body cannot change after construction.
 */
package com.evrevex.mobileagent.net.entity.device

import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse

class SaleDeviceRequest(body: Body) : JsonRequest<SaleDeviceRequest.Response>(Response::class.java, URL) {

    private val body = body

    override fun getBody(): Any = body

    /**
     * isSearchInSellerOrg defaults to 0, and the toBody mapper never sets it, so bodies built
     * there always carry 0.
     */
    class Body(
            val uuidForGetObjectSession: String? = null,
            val regionId: String? = null,
            val fixData: FixData? = null,
            val devices: List<Device>? = null,
            val isSearchInSellerOrg: Int = 0
    )

    class FixData(
            val serviceFix: Int? = null,
            val numberFix: String? = null,
            val accountFix: String? = null,
            val regionFix: String? = null,
            val nameFix: String? = null,
            val addressFixStr: String? = null
    )

    class Device(
            val serialNumber: String? = null,
            val deviceId: Long? = null,
            val modelId: Long? = null,
            val priceVersId: Long? = null,
            val paymentType: Int? = null,
            val actionId: Long? = null,
            val condition: Int? = null,
            val costInit: Long? = null,
            val discountParam: Any? = null,
            val discountType: Any? = null
    )

    class Response : JsonResponse<Data>()

    @Suppress("MemberVisibilityCanBePrivate", "CanBeParameter")
    data class Data(
            val orderTmcSaleId: Long? = null,
            val packId: Long? = null,
            val sessionMoveId: String? = null,
            val errorMessage: String? = null,
            val message: String? = null
    ) {
        /**
         * Alias for orderTmcSaleId: both give the same value, and both are null when the reply
         * lacks it.
         */
        val orderId: Long?
            get() = orderTmcSaleId
    }

    companion object {
        private const val URL = "api/mobile/sale.device"
    }
}
