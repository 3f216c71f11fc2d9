/*
 * Describes the request that fetches GPP step settings for a region and a base organization. The
 * reply is a list of SettingsStepGpp entries, each holding lists of integer ids for service,
 * channel and technology along with several integer reserve values. The request is cacheable, but
 * it has no equals or hashCode of its own.
 */
package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.util.OrderedMapBuilder

class GetSettingsStepGppRequest(
    private val region: String?,
    private val baseOrgId: String?) :
    JsonRequest<GetSettingsStepGppRequest.Response>(Response::class.java, "api/mobile/get_settings_step_gpp") {

    override fun isCacheable(): Boolean {
        return true
    }

    override fun getParams(): Map<String, Any> {
        // The region is added first through single, and baseOrgId is then put into the same
        // entries map, which may hold a null.
        val builder = OrderedMapBuilder.single(region, PARAM_REGION)
        builder.entries.put(PARAM_BASE_ORG_ID, baseOrgId)
        return builder.snapshot()
    }

    class Response : JsonResponse<List<SettingsStepGpp>>()

    data class SettingsStepGpp(
        val service: List<Int>? = null,
        val channel: List<Int>? = null,
        val technology: List<Int>? = null,
        val reserveOptional: Int? = null,
        val reserveOptionalOrg: Int? = null,
        val reserveHostel: Int? = null,
        val reservePrivateSector: Int? = null
    )

    companion object {
        private const val PARAM_REGION = "region"
        private const val PARAM_BASE_ORG_ID = "baseOrgId"
    }
}
