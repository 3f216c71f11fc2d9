/*
 * Requests the service list for one house, optionally narrowed to a flat range. The three
 * constructor values are sent as parameters and also decide equality and hashing, so two requests
 * for the same house and range compare equal. The request is cacheable, including on disk. The
 * response maps string keys to lists of raw service entries, which the companion extension
 * functions convert into HouseServices.
 */
package com.evrevex.mobileagent.net.entity.routelist

import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse
import com.evrevex.mobileagent.util.OrderedMapBuilder

class GetHouseServiceListRequest(
    private val houseId: String?,
    private val flatStart: String?,
    private val flatEnd: String?
) : JsonRequest<GetHouseServiceListRequest.Response>(
    Response::class.java,
    "mpz/api/mobile/get_house_service_list"
) {

    override fun isCacheable() = true

    override fun isCachedToDisk() = true

    override fun getParams(): Map<String, Any?> {
            // The builder is seeded with houseId; flatStart and flatEnd are then added even when
            // null, so all three keys are always present.
            val builder = OrderedMapBuilder.single(houseId, "houseId")
            builder.entries["flatStart"] = flatStart
            builder.entries["flatEnd"] = flatEnd
            return builder.snapshot() as Map<String, Any?>
        }

    /**
     * Equality also requires the base request to be equal, and then every one of the three fields
     * must match; nulls match only nulls.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as GetHouseServiceListRequest

        if (houseId != other.houseId) return false
        if (flatStart != other.flatStart) return false
        if (flatEnd != other.flatEnd) return false

        return true
    }

    /**
     * Combines the base hash with each field using the usual 31 multiplier, and a null field adds
     * 0. Keep it in step with equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (houseId?.hashCode() ?: 0)
        result = 31 * result + (flatStart?.hashCode() ?: 0)
        result = 31 * result + (flatEnd?.hashCode() ?: 0)
        return result
    }

    /**
     * Every field is nullable and defaults to null, so missing JSON keys leave nulls instead of
     * failing.
     */
    data class HouseServiceEntity(
        val statusId: Int? = null,
        val serviceId: Int? = null,
        val deviceNumber: String? = null,
        val techId: Int? = null
    )

    /**
     * A key may map to a null list, not just an empty one.
     */
    class Response : JsonResponse<Map<String, List<HouseServiceEntity>?>>()

}
