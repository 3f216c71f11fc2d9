/*
 * Describes a GET request to the mpz/ajax/get_equipment_info path. The caller's RequestParams are
 * turned into the parameter map through ObjectFlattener. The reply type is declared as Response,
 * whose equipment list carries EquipmentInfo items. Every RequestParams field defaults to null, so
 * callers set only the values they have.
 */
package com.evrevex.mobileagent.net.entity.device_eissd

import app.binding.FieldName
import com.evrevex.mobileagent.net.HttpMethod
import com.evrevex.mobileagent.net.entity.BaseRequest
import com.evrevex.mobileagent.net.entity.BaseResponse
import form.ObjectFlattener

class EquipmentInfoRequest(private val params: RequestParams)
    : BaseRequest<EquipmentInfoRequest.Response>(HttpMethod.GET, "mpz/ajax/get_equipment_info") {

    /**
     * The parameter map is rebuilt from params on each call, and ObjectFlattener also receives the
     * nested techServTp list.
     */
    override fun getParams(): Map<String, Any?> = ObjectFlattener(params).toMap()

    /**
     * Returns true for every parameter set, so the base class sees this request as cacheable.
     */
    override fun isCacheable(): Boolean = true

    override fun getResponseType(): Class<Response> = Response::class.java

    class Response : BaseResponse<Any>() {
        /**
         * The private setter lets outside code read equipment but never assign it, and it stays
         * null until set.
         */
        var equipment: List<EquipmentInfo>? = null
            private set
    }

    data class EquipmentInfo(
            val typeIdCPE: Long? = null
    )

    data class RequestParams(
            @FieldName val orgId: String? = null,
            @FieldName val orgCPEId: String? = null,
            @FieldName val regionId: String? = null,
            @FieldName val channelId: Int? = null,
            @FieldName val house: String? = null,
            @FieldName val houseId: String? = null,
            @FieldName val street: String? = null,
            @FieldName val streetId: String? = null,
            @FieldName val city: String? = null,
            @FieldName val cityId: String? = null,
            @FieldName val flat: String? = null,
            @FieldName val universalClient: Boolean? = null,
            @FieldName val account: String? = null,
            @FieldName val techServTp: List<TechServTp>? = null
    )
}
