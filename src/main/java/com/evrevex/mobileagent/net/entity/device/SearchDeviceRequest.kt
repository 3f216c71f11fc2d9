/*
 * Searches devices by a free-text value through the search.device endpoint, returning a list of
 * Device. value, regionId, rowsCount and isSearchInSellerOrg become request parameters. The same
 * four fields plus the base class state decide equals and hashCode, so requests with equal
 * arguments compare equal. The request also reports itself cacheable.
 */
package com.evrevex.mobileagent.net.entity.device

import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse
import com.evrevex.mobileagent.util.OrderedMapBuilder

class SearchDeviceRequest(
        private val value: String,
        private val regionId: String?,
        private val rowsCount: Int,
        private val isSearchInSellerOrg: Int = 0
) : JsonRequest<SearchDeviceRequest.Response>(Response::class.java, URL) {

    override fun getParams(): Map<String, Any?> {
        val builder = OrderedMapBuilder.single(value, "value")
        val map = builder.entries
        map.put("regionId", regionId)
        map.put("rowsCount", rowsCount)
        map.put("isSearchInSellerOrg", isSearchInSellerOrg)
        return builder.snapshot()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as SearchDeviceRequest

        if (value != other.value) return false
        if (regionId != other.regionId) return false
        if (rowsCount != other.rowsCount) return false
        if (isSearchInSellerOrg != other.isSearchInSellerOrg) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + value.hashCode()
        // A null regionId hashes as 0, matching equals, which treats two null regions as equal.
        result = 31 * result + (regionId?.hashCode() ?: 0)
        result = 31 * result + rowsCount
        result = 31 * result + isSearchInSellerOrg
        return result
    }

    override fun isCacheable() = true

    class Response : JsonResponse<List<Device>>()

    companion object {
        private const val URL = "api/mobile/search.device"
    }
}
