/*
 * Describes a cacheable JSON request for equipment leftovers, along with its device-item and
 * response payload types. The request is filtered by region, storage, organization and a list of
 * devices. getParams sends the three scalar filters as separate entries and the device list as one
 * JSON string. equals and hashCode both cover all four filter fields, so two requests built with
 * the same filters compare as equal.
 */
package com.evrevex.mobileagent.net.entity.equipment

import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse
import com.evrevex.mobileagent.util.OrderedMapBuilder
import com.google.gson.Gson
import java.io.Serializable

class GetEquipmentLeftoversRequest(
    private val klRegion: String? = null,
    private val storageId: Long? = null,
    private val organizationId: Long? = null,
    private val equipmentList: List<GetEquipmentLeftoversRequest.DeviceItem>? = null) : JsonRequest<GetEquipmentLeftoversRequest.Response>(Response::class.java, "mpz/api/mobile/get_equipment_leftovers") {

    override fun isCacheable(): Boolean = true

    override fun getParams(): Map<String, Any> {
        // The region goes in first through OrderedMapBuilder.single, and the remaining keys are
        // then written straight into that builder's entries before the snapshot is taken.
        val builder = OrderedMapBuilder.single(this.klRegion, "klRegion")
        val params = builder.entries
        params["storageId"] = this.storageId
        params["organizationId"] = this.organizationId
        // The device list travels as one JSON string rather than a nested map, and Gson turns a
        // null list into the text "null".
        params["equipmentList"] = Gson().toJson(this.equipmentList)
        return builder.snapshot()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // Fields held by the base request must also match, not just the four declared here.
        if (!super.equals(other)) return false

        other as GetEquipmentLeftoversRequest

        if (klRegion != other.klRegion) return false
        if (storageId != other.storageId) return false
        if (organizationId != other.organizationId) return false
        return equipmentList == other.equipmentList
    }

    override fun hashCode(): Int {
        // Mixes the same fields that equals compares, and each null field adds 0.
        var result = super.hashCode()
        result = 31 * result + (klRegion?.hashCode() ?: 0)
        result = 31 * result + (storageId?.hashCode() ?: 0)
        result = 31 * result + (organizationId?.hashCode() ?: 0)
        result = 31 * result + (equipmentList?.hashCode() ?: 0)
        return result
    }

    class Response: JsonResponse<GetEquipmentLeftoversRequest.EquipmentLeftoversEntity>()

    /**
     * One device to look up. toDeviceItem never sets saleSchemaTypeId, so it stays null there.
     */
    data class DeviceItem(
            val deviceId: Long? = null,
            val categoryId: Int? = null,
            val condition: Int? = null,
            val systemId: Int? = null,
            val priceVersionId: Long? = null,
            val saleSchemaId: Int? = null,
            val saleSchemaTypeId: Int? = null)

    /**
     * The mapping is keyed by device id as a string and lists that device's CPE ids;
     * toCpeDeviceLeftoverList inverts it.
     */
    data class EquipmentLeftoversEntity(
        val deviceToCpeIdMapping: Map<String, List<Long>>? = null,
        val cpeDeviceLeftoversList: List<GetEquipmentLeftoversRequest.EquipmentLeftoversEntity.CpeDeviceEntity>? = null
    ) : Serializable {
            /**
             * Holds one leftover row per CPE id; storageId is a String here, while the request
             * takes a Long.
             */
            data class CpeDeviceEntity(
                    val deviceCpeId: Long? = null,
                    val condition: Int? = null,
                    val quantity: Int? = null,
                    val responsibleName: String? = null,
                    val storageId: String? = null): Serializable
        }
}
