/*
 * Classifies a house as private sector when sectorType is 1, otherwise as a dorm when
 * developmentType equals the dorm label ignoring case, else null; the name is empty for null.
 */
package com.evrevex.mobileagent.io.model

const val CONST_DORM = "Общежитие"
const val CONST_PRIVATE_SECTOR = "Частный сектор"

val House.houseType: HouseType?
    get() = when {
        sectorType == 1 -> HouseType.PRIVATE_SECTOR
        developmentType?.equals(CONST_DORM, true) == true -> HouseType.DORM
        else -> null
    }

val House.houseTypeName: String
    get() = when (houseType) {
        HouseType.PRIVATE_SECTOR -> CONST_PRIVATE_SECTOR
        HouseType.DORM -> CONST_DORM
        null -> ""
    }
