/*
 * Holds one house of a route list as read by Gson, with nullable fields for anything the payload
 * may omit. The nested Address, Flat and EntranceEntity types carry the address parts, flats and
 * entrances. House-level methods look up flats and map raw status ids to Status values, while
 * Address builds display strings from its non-empty parts.
 */
package com.evrevex.mobileagent.io.model.routelist

import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.NaturalOrderComparator
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class HouseInfo(
    val address: Address? = null,
    val portUsedQuantity: String? = null,
    val portFreeQuantity: String? = null,
    val entranceQuantity: Int? = null,
    val flats: List<Flat>? = null,
    val statusFlat: Int? = null,
    val statusAd: Int? = null,
    @SerializedName("porches")
    val entrances: List<EntranceEntity>? = null,
    val competitorCount: Int? = null,
    val competitorList: String? = null,
    val technologyList: String? = null,
    val privateSectorGroupId: Int? = null,
    val privateSectorGroupName: String? = null
) : Serializable {

    /**
     * Returns an empty string, not null, when the address or its house id is missing;
     * getRegionKladr does the same for the region code.
     */
    fun getHouseId() = address?.houseId.orEmpty()

    fun getRegionKladr() = address?.regionKladr.orEmpty()

    /**
     * Only the group id decides membership; the group name is not checked.
     */
    val isPrivateSectorGroup: Boolean
        get() = privateSectorGroupId != null

    fun getAdStatus(): Status = Status.getById(statusAd)

    fun getFlatStatus(): Status = Status.getById(statusFlat)

    /**
     * The fallback flat is not part of flats, so it has a null id and statusId 0.
     */
    fun getFlatFirst(): Flat {
        // Flats sorted by number in natural order; falls back to flat "1"
        val flatFirst = flats?.sortedWith { f1, f2 -> NaturalOrderComparator.compareNatural(f1.number, f2.number) }?.firstOrNull()
            ?: Flat(number = "1")

        return flatFirst
    }

    /**
     * Returns null when the id is null, when flats is null or when no flat matches; with duplicate
     * ids, the first in list order wins.
     */
    fun getFlatById(id: String?) = id?.let {
        flats?.find { id == it.id }
    }

    /**
     * Follows the same null rules as getFlatById, but matches on the flat's number text.
     */
    fun getFlatByNumber(number: String?) = number?.let {
        flats?.find { it.number.toString() == number }
    }

    class Address {
        var city: String? = null
        var street: String? = null
        var house: String? = null
        var building: String? = null
        var corpus: String? = null
        var cityId: String? = null
        var streetId: String? = null
        var houseId: String? = null
        var globalStreetId: String? = null
        var globalHouseId: String? = null
        var region: String? = null
        var regionKladr: String? = null

        /**
         * Adds the apartment after fullAddress only when JsonStringUtils.isEmpty reports it
         * non-empty, so a null apartment returns fullAddress unchanged.
         */
        fun getFullAddress(apartment: String?): String {
            val sb = StringBuilder(fullAddress)
            if (!JsonStringUtils.isEmpty(apartment)) {
                sb.append(", кв. ")
                sb.append(apartment)
            }
            return sb.toString()
        }

        /**
         * Rebuilt on every read, adding each part with its label only when it is non-empty. For
         * example, city A, street B, house 5 and corpus 2 give "A, ул. B, д. 5, корпус 2".
         */
        val fullAddress: String
            get() {
                val sb = StringBuilder()
                if (!JsonStringUtils.isEmpty(city)) {
                    sb.append(city).append(", ")
                }
                if (!JsonStringUtils.isEmpty(street)) {
                    sb.append("ул. ").append(street).append(", ")
                }
                if (!JsonStringUtils.isEmpty(house)) {
                    sb.append("д. ").append(house)
                }
                if (!JsonStringUtils.isEmpty(building)) {
                    sb.append(", здание ").append(building)
                }
                if (!JsonStringUtils.isEmpty(corpus)) {
                    sb.append(", корпус ").append(corpus)
                }
                return sb.toString()
            }

        /**
         * Builds the same string as fullAddress without the city, so street B and house 5 give
         * "ул. B, д. 5".
         */
        fun getStreetAndHouse(): String {
            val sb = StringBuilder()
            if (!JsonStringUtils.isEmpty(street)) {
                sb.append("ул. ").append(street).append(", ")
            }
            if (!JsonStringUtils.isEmpty(house)) {
                sb.append("д. ").append(house)
            }
            if (!JsonStringUtils.isEmpty(building)) {
                sb.append(", здание ").append(building)
            }
            if (!JsonStringUtils.isEmpty(corpus)) {
                sb.append(", корпус ").append(corpus)
            }
            return sb.toString()
        }
    }

    data class EntranceEntity(
        @SerializedName("porchNumber")
        val number: Int? = null,
        @SerializedName("porchStateId")
        val stateId: Int? = null,
        @SerializedName(value = "comment")
        val comment: String? = null
    ) : Serializable

    /**
     * Gson maps the JSON keys flatId and flat to id and number; statusId is 0 when a Flat is built
     * without it.
     */
    data class Flat(
        @SerializedName("flatId") val id: String? = null,
        @SerializedName("flat") val number: String? = null,
        val statusId: Int = 0
    ) : Serializable {

        fun getStatus(): FlatStatus = FlatStatus.getById(statusId)

        /**
         * True for any status other than FlatStatus.NO_STATUS.
         */
        val isStatusProcessed: Boolean
            get() = getStatus() != FlatStatus.NO_STATUS
    }

    companion object {
        private val comparator = NaturalOrderComparator()
    }
}
