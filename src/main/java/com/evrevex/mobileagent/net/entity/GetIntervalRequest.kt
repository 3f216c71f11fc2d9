/*
 * Asks for installation time intervals by posting a body of region, building, flat, client and
 * service list; the same body, turned into a map, also supplies the parameters. Equality and
 * hashing rely on the body's data-class equality plus the base request.
 */
package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.net.entity.installation.InstallationIntervals
import com.evrevex.mobileagent.util.ObjectUtils
import java.util.Collections

//PATH: /mpz/api/mobile/get_interval
internal class GetIntervalRequest(private val body: GetIntervalRequest.Body)
    : JsonRequest<GetIntervalRequest.Response>(Response::class.java, "mpz/api/mobile/get_interval") {

    override fun getBody(): Any = body

    override fun getParams(): Map<String, Any> {
        val map: Map<String, Any>? = ObjectUtils.toMap(body)
        val params = LinkedHashMap<String, Any>()
        // If the conversion gives null, the parameters stay empty instead of failing.
        if (map != null) {
            params.putAll(map)
        }
        // The result is an unmodifiable copy, so callers that try to change it get
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(HashMap(params))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as GetIntervalRequest

        return body == other.body
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + body.hashCode()
        return result
    }

    class Response : JsonResponse<InstallationIntervals>()

    data class Svc(
            val serviceId: Int? = null,
            val tech: Int? = null
    )

    /**
     * The defaults describe a private, non-VIP client of type B2C.
     */
    data class Client(
            val name: String? = null,
            val contact: String? = null,
            val isCorp: Boolean = false, // юрик = true, физик = false
            val isVIP: Boolean = false, // впи или не вип
            val typeName: String = "B2C"
    )

    data class Body(
            val region: String?,
            val buildingId: String?,
            val flat: String?,
            val client: Client?,
            val svcList: List<Svc?>?
    )
}
