/*
 * Asks mpz/api/mobile/set_interval to reserve an installation interval for a building and flat,
 * and reads an InstallationIntervalReserve from the reply. The same Body is sent as the request
 * body and is also flattened into parameters by getParams. Body and its nested types are data
 * classes, so request equality and hashing follow their field values.
 */
package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.net.entity.installation.InstallationIntervalReserve
import com.evrevex.mobileagent.util.ObjectUtils
import java.time.OffsetDateTime
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap

class SetIntervalRequest(
    private val body: Body,
) : JsonRequest<SetIntervalRequest.Response>(SetIntervalRequest.Response::class.java, "mpz/api/mobile/set_interval") {

    override fun getBody(): Any = body

    /**
     * When ObjectUtils.toMap gives null, the result is an empty map. The returned map is
     * read-only, so put or remove on it throws UnsupportedOperationException, and as a HashMap
     * copy it does not keep the order of the converted fields.
     */
    override fun getParams(): MutableMap<String, Any> {
        val map = ObjectUtils.toMap(body)
        val result = LinkedHashMap<String, Any>()
        if (map != null) {
            result.putAll(map)
        }
        return Collections.unmodifiableMap(HashMap(result))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (this.javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as SetIntervalRequest

        if (body != other.body) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + body.hashCode()
        return result
    }

    class Response : JsonResponse<InstallationIntervalReserve>()

    data class Body(
        val region: String?,
        val buildingId: String?,
        val flat: String?,
        val client: Client?,
        val svcList: List<Svc>?,
        val intervals: Intervals?,
    )

    data class Client @JvmOverloads constructor(
        val name: String? = null,
        val contact: String? = null,
        val isCorp: Boolean = false,
        val isVIP: Boolean = false,
        val typeName: String = "B2C",
    )

    data class Svc(
        val serviceId: Int? = null,
        val tech: Int? = null,
    )

    data class Intervals(
        val caseCreated: String? = null,
        val caseIdNumber: String? = null,
        val dateStart: OffsetDateTime? = null,
        val dateEnd: OffsetDateTime? = null,
    )

}
