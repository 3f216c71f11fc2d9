package com.evrevex.mobileagent.net.entity.routelist

import com.evrevex.mobileagent.io.model.routelist.HouseCardEntity
import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse

/**
 * The agent's house cards, those whose work period meets the given dates; null dates leave that
 * end open.
 */
class GetHouseCardRequest(
    private val dateBegin: Long?,
    private val dateEnd: Long?
) : JsonRequest<GetHouseCardRequest.Response>(Response::class.java, "api/mobile/get.house.card") {

    override fun isCacheable() = true

    // The dates key the cached answer.
    override fun getParams(): Map<String, Any?> = mapOf("dateBegin" to dateBegin, "dateEnd" to dateEnd)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as GetHouseCardRequest
        return dateBegin == other.dateBegin && dateEnd == other.dateEnd
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (dateBegin?.hashCode() ?: 0)
        result = 31 * result + (dateEnd?.hashCode() ?: 0)
        return result
    }

    class Response : JsonResponse<List<HouseCardEntity>>()
}
