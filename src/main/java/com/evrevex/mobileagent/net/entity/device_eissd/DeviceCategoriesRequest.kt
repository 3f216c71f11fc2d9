/*
 * Builds a cacheable GET request for device categories and decodes the reply into a Response whose
 * productTypes list holds DeviceCategory items. getParams turns RequestParams into an ordered
 * query map, and equals/hashCode include those params, so two requests are equal only when their
 * base state and parameters match.
 */
package com.evrevex.mobileagent.net.entity.device_eissd

import form.ObjectFlattener

import com.evrevex.mobileagent.net.HttpMethod
import com.evrevex.mobileagent.net.entity.BaseRequest
import com.evrevex.mobileagent.net.entity.BaseResponse
import com.evrevex.mobileagent.util.OrderedMapBuilder

class DeviceCategoriesRequest(private val params: RequestParams) : BaseRequest<DeviceCategoriesRequest.Response>(HttpMethod.GET, "ajax/storage/ops/devices/categ/get") {
    data class RequestParams(
        val href: String? = null,
        val regionId: String? = null,
        val channel: Int? = null,
        val isPackageOffer: Boolean? = null,
        val cpeIds: List<Long>? = null,
        val techServTp: List<TechServTp>? = null
    )

    class Response : BaseResponse<Any>() {
        var productTypes: MutableList<DeviceCategory>? = null
            private set
    }

    override fun getResponseType(): Class<Response> = Response::class.java

    override fun getParams(): MutableMap<String, Any?> {
        // href is sent under the key "href[]" and regionId under "regionId[]"; the other scalar
        // fields use plain keys.
        val builder = OrderedMapBuilder.single(params.href, "href[]")
        val map = builder.entries
        map["regionId[]"] = params.regionId
        map["channel"] = params.channel
        map["isPackageOffer"] = params.isPackageOffer
        map["cpeIds"] = params.cpeIds
        // The techServTp list is wrapped in TechServTpData and flattened, and its entries are
        // merged into the same map; a flattened key equal to an earlier key replaces that earlier
        // value.
        map.putAll(ObjectFlattener(TechServTpData(params.techServTp)).toMap())
        return builder.snapshot()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as DeviceCategoriesRequest
        return params == other.params
    }

    override fun hashCode(): Int {
        // Combines the base hash with the params hash, so the result stays consistent with equals.
        return 31 * super.hashCode() + params.hashCode()
    }

    override fun isCacheable(): Boolean = true
}
