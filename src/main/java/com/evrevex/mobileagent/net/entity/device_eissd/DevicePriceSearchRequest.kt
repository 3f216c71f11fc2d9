/*
 * Describes a cacheable GET to the device price search endpoint. RequestParams gathers the
 * filters. getParams writes ten scalar entries under the companion keys, then appends whatever
 * ObjectFlattener produces from the techServTp list wrapped in TechServTpData. Response carries
 * the result as a guarantee list of PriceVersion. equals and hashCode combine the base request
 * state with params, so requests with equal params compare and hash alike.
 */
package com.evrevex.mobileagent.net.entity.device_eissd

import com.evrevex.mobileagent.net.HttpMethod
import com.evrevex.mobileagent.net.entity.BaseRequest
import com.evrevex.mobileagent.net.entity.BaseResponse
import com.evrevex.mobileagent.net.entity.device.PriceVersion
import com.evrevex.mobileagent.util.OrderedMapBuilder
import form.ObjectFlattener

class DevicePriceSearchRequest(private val params: RequestParams)
    : BaseRequest<DevicePriceSearchRequest.Response>(HttpMethod.GET, "ajax/device/price/search") {

    /**
     * All eleven fields default to null, so any subset can be given; isSecondHand is an Int while
     * the other flags are Boolean.
     */
    data class RequestParams(
        val region: String? = null,
        val channel: Int? = null,
        val deviceId: Int? = null,
        val isArchiv: Boolean? = null,
        val isSecondHand: Int? = null,
        val universalClient: Boolean? = null,
        val isPackageOffer: Boolean? = null,
        val isShowPriceCategory: Boolean? = null,
        val loadGuarantee: Boolean? = null,
        val cost: Long? = null,
        val techServTp: List<TechServTp>? = null
    )

    override fun getResponseType(): Class<Response> = Response::class.java

    override fun isCacheable(): Boolean = true

    override fun getParams(): Map<String, Any?> {
        // Region goes in first, and the following puts keep this order, which places isSecondHand
        // ahead of isArchiv, unlike the field order above.
        val builder = OrderedMapBuilder.single(params.region, KEY_REGION)
        builder.entries.put(KEY_CHANNEL, params.channel)
        builder.entries.put(KEY_DEVICE_ID, params.deviceId)
        builder.entries.put(KEY_SECOND_HAND, params.isSecondHand)
        builder.entries.put(KEY_ARCHIV, params.isArchiv)
        builder.entries.put(KEY_UNIVERSAL_CLIENT, params.universalClient)
        builder.entries.put(KEY_PACKAGE_OFFER, params.isPackageOffer)
        builder.entries.put(KEY_SHOW_PRICE_CATEGORY, params.isShowPriceCategory)
        builder.entries.put(KEY_LOAD_GUARANTEE, params.loadGuarantee)
        builder.entries.put(KEY_COST, params.cost)
        // The flattened techServTp entries are added last, so any key they share with an entry
        // above replaces that entry's value.
        builder.entries.putAll(ObjectFlattener(TechServTpData(params.techServTp)).toMap())
        return builder.snapshot()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as DevicePriceSearchRequest
        // RequestParams is a data class, so this compares all eleven fields by value, including
        // the techServTp list.
        if (params != other.params) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // This mixes in the same two parts that equals checks, so equal requests always get equal
        // hashes.
        result = 31 * result + params.hashCode()
        return result
    }

    class Response() : BaseResponse<List<PriceVersion>>() {

        /**
         * This list can only be read from outside the class, and it starts as null.
         */
        var guarantee: List<PriceVersion>? = null
            private set

    }

    companion object {
        /**
         * The region and channel keys end in "[]", unlike the other keys, and are used exactly as
         * written.
         */
        const val KEY_REGION = "region[]"
        const val KEY_CHANNEL = "channel[]"
        const val KEY_DEVICE_ID = "deviceId"
        const val KEY_ARCHIV = "isArchiv"
        const val KEY_SECOND_HAND = "isSecondHand"
        const val KEY_UNIVERSAL_CLIENT = "universalClient"
        const val KEY_PACKAGE_OFFER = "isPackageOffer"
        const val KEY_SHOW_PRICE_CATEGORY = "isShowPriceCategory"
        const val KEY_LOAD_GUARANTEE = "loadGuarantee"
        const val KEY_COST = "cost"
    }

}
