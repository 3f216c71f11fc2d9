package com.evrevex.mobileagent.io.model.routelist

/**
 * Priorities are distinct: ASSIGNED 1, FREE 2, WAITING 3.
 */
enum class HouseCardStatus(val priority: Int) {
    ASSIGNED(1),
    FREE(2),
    WAITING(3)
}
