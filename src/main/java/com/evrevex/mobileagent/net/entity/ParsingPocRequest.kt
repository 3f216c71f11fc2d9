/*
 * Builds the request for api/mobile/parsing_poc from an optional region, parser type and product
 * list plus a required POC text, all sent as parameters rather than as a body. Equality and
 * hashing combine the parent's result with all four fields. The reply is read into Response.
 */
package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.net.entity.poc.ParsingPocResultEntity
import com.evrevex.mobileagent.util.OrderedMapBuilder

class ParsingPocRequest(
    private val region: String?,
    private val typePocParser: TypePocParser?,
    private val products: List<Int>?,
    private val poc: String,
) : JsonRequest<ParsingPocRequest.Response>(ParsingPocRequest.Response::class.java, "api/mobile/parsing_poc") {

    /**
     * Starts the parameters from the region entry made by OrderedMapBuilder.single and adds the
     * other three under fixed keys. It returns the builder's snapshot, not the live entries map.
     */
    override fun getParams(): MutableMap<String, Any> {
        val builder = OrderedMapBuilder.single(region, "region")
        val map = builder.entries
        map.put("typePocParser", typePocParser)
        map.put("products", products)
        map.put("poc", poc)
        return builder.snapshot()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (this.javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ParsingPocRequest

        if (region != other.region) return false
        if (typePocParser != other.typePocParser) return false
        if (products != other.products) return false
        if (poc != other.poc) return false

        return true
    }

    /**
     * An absent field adds 0, so a null region and a region whose hash is 0 hash alike; equals
     * still tells them apart.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (region?.hashCode() ?: 0)
        result = 31 * result + (typePocParser?.hashCode() ?: 0)
        result = 31 * result + (products?.hashCode() ?: 0)
        result = 31 * result + poc.hashCode()
        return result
    }

    class Response : JsonResponse<ParsingPocResultEntity>() {
        // Признак равенства POC составов
        var pocIsEquals: Boolean? = null
            private set
    }

    enum class TypePocParser() {
        FLEX_POCKET,
        MONO
    }

}
