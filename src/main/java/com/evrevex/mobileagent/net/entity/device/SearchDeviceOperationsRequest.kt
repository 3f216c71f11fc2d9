/*
 * Asks the search.device.operations endpoint for device orders between two timestamps, sent as the
 * dateBegin and dateEnd parameters; the reply is a list of DeviceOrder. The request reports itself
 * cacheable, and equals and hashCode compare the base class state plus both dates.
 */
package com.evrevex.mobileagent.net.entity.device

import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse
import com.evrevex.mobileagent.util.OrderedMapBuilder

class SearchDeviceOperationsRequest(
        private val dateBegin: Long,
        private val dateEnd: Long
) : JsonRequest<SearchDeviceOperationsRequest.Response>(Response::class.java, URL) {

    override fun isCacheable() = true

    override fun getParams(): Map<String, Any?> {
        // single starts the map with dateBegin; dateEnd is added through entries before snapshot
        // returns the final map.
        val builder = OrderedMapBuilder.single(dateBegin, "dateBegin")
        builder.entries.put("dateEnd", dateEnd)
        return builder.snapshot()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as SearchDeviceOperationsRequest

        if (dateBegin != other.dateBegin) return false
        if (dateEnd != other.dateEnd) return false

        return true
    }

    override fun hashCode(): Int {
        // Starting from the base hash keeps hashCode consistent with equals, which also checks
        // super.
        var result = super.hashCode()
        result = 31 * result + dateBegin.hashCode()
        result = 31 * result + dateEnd.hashCode()
        return result
    }

    class Response : JsonResponse<List<DeviceOrder>>()

    companion object {
        private const val URL = "api/mobile/search.device.operations"
    }
}
