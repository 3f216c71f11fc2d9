/*
 * Requests address features for a region, flat and building, and reads the reply as a Response
 * wrapping Data with an autoprocessAbility code. getParams turns the three values into the request
 * parameters. The request reports itself cacheable, and equals and hashCode compare the superclass
 * state plus the same three values.
 */
package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.util.OrderedMapBuilder

class CheckAddressFeatureRequest(
    private val region: String?,
    private val flat: String?,
    private val building: Long?
): JsonRequest<CheckAddressFeatureRequest.Response>(
    Response::class.java, "mpz/api/mobile/check_address_features"
) {
    override fun getParams(): Map<String, Any> {
        val builder = OrderedMapBuilder.single(region, "region")
        val map = builder.entries
        // The flat and building values are written directly into the builder's entries, nulls
        // included, before the snapshot is taken.
        map["flat"] = flat
        map["building"] = building
        return builder.snapshot() as Map<String, Any>
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as CheckAddressFeatureRequest
        if (region != other.region) return false
        if (flat != other.flat) return false
        if (building != other.building) return false
        return true
    }

    /**
     * Uses the same fields as equals, so equal requests always hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (region?.hashCode() ?: 0)
        result = 31 * result + (flat?.hashCode() ?: 0)
        result = 31 * result + (building?.hashCode() ?: 0)
        return result
    }

    data class Data(
        val autoprocessAbility: Int? = null
    )

    class Response : JsonResponse<Data>()

    override fun isCacheable() = true
}
