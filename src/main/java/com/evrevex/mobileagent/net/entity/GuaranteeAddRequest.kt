/*
 * Sends a guarantee registration to the server as a POST whose JSON body is the supplied Body with
 * its nested Client. The reply's payload carries the resulting order status.
 */
package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.net.HttpMethod
import com.evrevex.mobileagent.net.RequestSettings

class GuaranteeAddRequest(private val body: GuaranteeAddRequest.Body)
    : JsonRequest<GuaranteeAddRequest.Response>(Response::class.java, HttpMethod.POST, "mpz/api/mobile/add_guarantee", RequestSettings(RequestSettings.Builder().apply {
        connectTimeout = 300000
        readTimeout = 300000
    })) {
        // Hands back the caller-supplied Body unchanged, as the payload to serialize.
        override fun getBody(): Any {
            return body
        }

        class Response : JsonResponse<GuaranteeAddRequest.Data>()

        data class Data(
                val orderStatus: OrderStatus?
        )

        data class OrderStatus(
                val id: Int?,
                val name: String?,
                val desc: String?
        )

        class Body(
                val regionId: String?,
                val tariffId: String?,
                val addDate: Long?,
                val serialNum: String?,
                val productCategory: String?,
                val svcNum: String?,
                val client: Client?
        )

        class Client(
                val firstName: String?,
                val lastName: String?,
                val middleName: String?,
                val fio: String?,
                val contactPhone: String?,
                val account: String?,
                val uuidForGetObjectSession: String?
        )
    }
