/*
 * Describes a cacheable GET to the device-models endpoint. RequestParams holds the filters,
 * getParams turns them into a keyed map using the companion constants, and Response exposes the
 * returned list of DeviceModel. equals and hashCode cover both the base request and params, so two
 * requests built from equal params compare and hash alike.
 */
package com.evrevex.mobileagent.net.entity.device_eissd

import com.evrevex.mobileagent.net.HttpMethod
import com.evrevex.mobileagent.net.entity.BaseRequest
import com.evrevex.mobileagent.net.entity.BaseResponse
import com.evrevex.mobileagent.util.OrderedMapBuilder

class DeviceModelsRequest(private val params: RequestParams)
    : BaseRequest<DeviceModelsRequest.Response>(HttpMethod.GET, "ajax/storage/ops/devices/models/get") {

    /**
     * Every field has a default, so RequestParams() is a valid all-default filter; useStatus is
     * the only non-nullable field and defaults to 0.
     */
    data class RequestParams(
        val href: String? = null,
        val regionId: String? = null,
        val selectedDevice: Int? = null,
        val useStatus: Int = 0
    )

    override fun getResponseType(): Class<Response> = Response::class.java

    override fun isCacheable(): Boolean = true

    override fun getParams(): Map<String, Any?> {
        // href becomes the first entry, and the other three keys follow in this fixed order; null
        // values are put as they are.
        val builder = OrderedMapBuilder.single(params.href, KEY_HREF)
        builder.entries.put(KEY_REGION_ID, params.regionId)
        builder.entries.put(KEY_SELECTED_DEVICE, params.selectedDevice)
        builder.entries.put(KEY_USE_STATUS, params.useStatus)
        return builder.snapshot()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as DeviceModelsRequest
        // RequestParams is a data class, so this compares all four fields by value.
        if (params != other.params) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + params.hashCode()
        return result
    }

    class Response() : BaseResponse<Any>() {

        /**
         * The private setter means code outside Response can only read this list, which starts as
         * null.
         */
        var deviceModels: List<DeviceModel>? = null
            private set

    }

    companion object {
        const val KEY_HREF = "href"
        const val KEY_REGION_ID = "regionId"
        const val KEY_SELECTED_DEVICE = "selectedDevice"
        const val KEY_USE_STATUS = "useStatus"
    }
}
