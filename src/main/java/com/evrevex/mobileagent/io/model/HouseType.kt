/*
 * Lists the two house kinds that houseType can report.
 */
package com.evrevex.mobileagent.io.model

enum class HouseType {
    DORM, PRIVATE_SECTOR
}
