/*
 * Sends an AO operation record to the save_ao_operation_api search type as a JSON body. The record
 * holds a status code, message and description together with service, serial number and client
 * name fields.
 */
package com.evrevex.mobileagent.net.entity

class SaveAoOperationRequest(
    private val body: Body,
) : JsonRequest<SaveAoOperationRequest.Response>(SaveAoOperationRequest.Response::class.java, "eissd/ajax?searchtype=save_ao_operation_api") {

    override fun getBody(): Any = body

    class Body (
        val regionId: String?,
        val orgId: String?,
        val channelId: String?,
        val svcNum: String?,
        val productCategory: Int?,
        val serialNum: String?,
        val code: Int?,
        val message: String?,
        val desc: String?,
        val client: Client?,
    )

    class Client(
        val firstName: String?,
        val lastName: String?,
        val middleName: String?,
        val uuidForGetObjectSession: String?,
    )

    /**
     * Void as the type argument means no payload object is expected in the reply.
     */
    class Response : BaseResponse<Void>()

}
