/*
 * Builds a cacheable JSON request to "mod/techposs/ajax/get-tech-poss" from an optional address
 * and an optional list of service class ids. getParams sends the address as one JSON string next
 * to the id list, and equals and hashCode extend the superclass versions with both values. The
 * response maps string keys to TechPoss records, each with a summary result and a per-technology
 * result list.
 */
package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.util.OrderedMapBuilder
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class GetTechPossRequest(
    private val address: Address?,
    private val svcClassIdList: List<String>?
) : JsonRequest<GetTechPossRequest.Response>(Response::class.java, "mod/techposs/ajax/get-tech-poss") {

    override fun isCacheable() = true

    class Address(
        val klRegion: String? = null,
        val cityLocalCode: String? = null,
        val streetLocalCode: String? = null,
        val houseLocalCode: String? = null,
        val officeNumber: String? = null
    )

    /**
     * Every field is nullable with a null default, so a key missing from the JSON leaves its field
     * null.
     */
    class TechnologyTechPossResult(

        val technology: TechnologyEntity? = null,

        val result: TechPossResult? = null,

        val maxSpeed: String? = null,

        val isEquipmentRTK: Int? = null,

        val nrfsList: List<NrfsEntity>? = null,

        val nrfsMinStartDate: String? = null,

        val nrfsMaxPlanEndDate: String? = null,

        val nrfsAggregateStatusCode: Int? = null,

        ) {
        data class NrfsEntity(
            val id: Long? = null,

            val status: Int? = null,

            val dateStart: String? = null
        )

        class TechnologyEntity(
            val itemId: Int? = null,

            val itemLocalId: Int? = null,

            val itemCode: String? = null,

            val itemName: String? = null,

            val elkId: String? = null
        )
    }

    class TechPoss(

        val svcClassId: String? = null,

        val serviceType: ServiceTypeEntity? = null,

        val summaryResult: TechPossResult? = null,

        val comment: String? = null,

        val checkDateTime: String? = null,

        val technologyTechPossResultList: List<TechnologyTechPossResult>? = null
    )

    class ServiceTypeEntity(

        val itemId: Int? = null,

        val itemLocalId: Int? = null,

        val itemCode: String? = null,

        val itemName: String? = null,

        val serviceTypePortal: Int? = null,

        val serviceTypeUpc: String? = null,

        val svcTypeId: Int? = null,

        @SerializedName("is_typed_service")
        val isTypedService: Boolean? = null
    )

    class TechPossResult(
        val state: String? = null,

        val description: String? = null
    )

    class Response : JsonResponse<Any>() {
        /**
         * The setter is private, so callers can only read the map; it can be written only inside
         * the class or by reflective deserialization.
         */
        var techPossResult: Map<String, TechPoss>? = null
            private set
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as GetTechPossRequest

        // Address defines no equals of its own, so this check passes only for the same Address
        // instance; the id lists compare element by element.
        if (address != other.address) return false
        if (svcClassIdList != other.svcClassIdList) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: with a superclass hash of 1 and both values null, the next line gives 31 and
        // the line after gives 961.
        var result = super.hashCode()
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (svcClassIdList?.hashCode() ?: 0)
        return result
    }

    override fun getParams(): Map<String, Any> {
        // The address goes in as a single JSON string rather than as nested fields, and Gson turns
        // a null address into the text "null". The id list, which may be null, is then added under
        // its own key.
        return OrderedMapBuilder.single(Gson().toJson(address), KEY_ADDRESS).apply {
            entries[KEY_SVC_CLASS_ID_LIST] = svcClassIdList
        }.snapshot() as Map<String, Any>
    }

    companion object {
        private const val KEY_ADDRESS = "address"
        private const val KEY_SVC_CLASS_ID_LIST = "svcClassIdList"
    }
}
