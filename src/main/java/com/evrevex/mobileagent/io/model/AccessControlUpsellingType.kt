/*
 * Maps string ids to upselling access levels; find returns null for null or unmatched ids.
 */
package com.evrevex.mobileagent.io.model

enum class AccessControlUpsellingType(val id: String) {
    ACCESS_FULL("1"),
    ACCESS_ORDER("2"),
    ACCESS_DELIVERY("3");

    companion object {
        fun find(id: String?): AccessControlUpsellingType? {
            return entries.find { it.id == id }
        }
    }
}
