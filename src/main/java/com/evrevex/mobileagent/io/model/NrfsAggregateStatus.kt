/*
 * Status codes with a lookup by integer: getByCode(2) gives FIXING_INADVISABLE, while null or an
 * unknown code gives null.
 */
package com.evrevex.mobileagent.io.model

enum class NrfsAggregateStatus(val code: Int) {
    FIXING(1),
    FIXING_INADVISABLE(2);

    companion object {
        fun getByCode(code: Int?): NrfsAggregateStatus? {
            return values().find { it.code == code }
        }
    }
}
