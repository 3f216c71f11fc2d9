/*
 * Holds one house's address record with its street and city identifiers; every property has a
 * default, so a HouseInfo can be built from any subset of fields.
 */
package com.evrevex.mobileagent.io.model.eo

/**
 * Equality, hashCode and copy cover all twenty properties; pon and isDeleted default to false, not
 * null, yet still accept null.
 */
data class HouseInfo(
    val id: Long? = null,
    val number: String? = null,
    val corpus: String? = null,
    val building: String? = null,
    val parentId: Long? = null,
    val region: String? = null,
    val index: String? = null,
    val pon: Boolean? = false,
    val isDeleted: Boolean? = false,
    val localIdMrf: String? = null,
    val globalId: String? = null,
    val streetId: Long? = null,
    val localStreetIdMRF: String? = null,
    val levelStreetIdMRF: String? = null,
    val street: String? = null,
    val globalIdStreet: String? = null,
    val globalLvlStreet: String? = null,
    val fiasCode: String? = null,
    val cityId: String? = null,
    val cityName: String? = null
)
