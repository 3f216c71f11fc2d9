/*
 * Sends the states of several porches in one call to "api/mobile/set.porch.state", with one Entry
 * per porch. getBody returns the list itself, and equals compares the lists element by element in
 * order.
 */
package com.evrevex.mobileagent.net.entity.routelist

import com.evrevex.mobileagent.io.bean.LatLngBean
import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse

class SetPorchStateRequest(private val body: List<Entry>) :
    JsonRequest<SetPorchStateRequest.Response>(Response::class.java, "api/mobile/set.porch.state") {

    override fun getBody(): Any? = body

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as SetPorchStateRequest
        return body == other.body
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + body.hashCode()
        return result
    }

    /**
     * Each Data repeats houseId and porchNumber beside its flag; every field has a default, so
     * fields missing from the JSON read as null or false.
     */
    class Response : JsonResponse<List<Data>>()

    data class Data(
        val houseId: Long? = null,
        val porchNumber: Int? = null,
        val isSuccess: Boolean = false
    )

    data class Entry(
        val houseId: Long,
        val porchNumber: Int,
        val isWorkBegin: Int,
        val porchComment: String? = null,
        val location: LatLngBean?,
        val adList: List<Long>? = null,
        val photo: List<Long>? = null
    )
}
