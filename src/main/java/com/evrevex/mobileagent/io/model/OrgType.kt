/*
 * Organization kinds keyed by numeric id; getById returns UNKNOWN when no id matches.
 */
package com.evrevex.mobileagent.io.model

enum class OrgType(val id: Int) {
    OWN(1),
    EXTERNAL(2),
    UNKNOWN(-1);

    companion object {
        @JvmStatic
        fun getById(integer: Int?): OrgType {
            for (type in values()) {
                // A null id never matches, so getById(null) and getById(3) both return UNKNOWN.
                if (integer != null && type.id == integer) return type
            }
            return UNKNOWN
        }
    }
}
