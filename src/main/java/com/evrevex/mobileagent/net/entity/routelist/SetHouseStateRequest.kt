/*
 * Posts one house's state to "api/mobile/set.house.state" and reads back a response whose Data
 * holds only a success flag. getBody returns the given Body for serialization. equals and hashCode
 * combine the base request's result with the body's.
 */
package com.evrevex.mobileagent.net.entity.routelist

import com.evrevex.mobileagent.io.bean.LatLngBean
import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse

class SetHouseStateRequest(private val body: Body) :
    JsonRequest<SetHouseStateRequest.Response>(Response::class.java, "api/mobile/set.house.state") {

    override fun getBody(): Any? = body

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // The base request is checked before the body, so equal bodies alone don't make two
        // requests equal.
        if (!super.equals(other)) return false
        other as SetHouseStateRequest
        return body == other.body
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + body.hashCode()
        return result
    }

    data class Data(
        val isSuccess: Boolean = false
    )

    class Response : JsonResponse<Data>()

    data class Body(
        var houseId: String?,
        var privateSectorGroupId: Int?,
        var statusFlat: Int?,
        var statusAd: Int?,
        var location: LatLngBean?,
        var adList: List<Long>? = null,
        var existAdRTK: Boolean? = null,
        var existAdOther: Boolean? = null,
        var photo: List<Long>? = null
    ) {
        /**
         * Leaves privateSectorGroupId null and chains to the next constructor, which sets adList
         * to null; existAdRTK, existAdOther and photo keep their null defaults.
         */
        constructor(houseId: String?, statusFlat: Int?, statusAd: Int?, location: LatLngBean?)
                : this(houseId, null, statusFlat, statusAd, location)
        constructor(houseId: String?, privateSectorGroupId: Int?, statusFlat: Int?, statusAd: Int?, location: LatLngBean?)
                : this(houseId, privateSectorGroupId, statusFlat, statusAd, location, null)
    }
}
