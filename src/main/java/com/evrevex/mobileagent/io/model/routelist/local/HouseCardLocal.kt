/*
 * Groups a house card with its optional comments and flats, and reports a flat's status and
 * whether everything local is synced.
 */
package com.evrevex.mobileagent.io.model.routelist.local

data class HouseCardLocal(
    val houseCard: HouseCard,
    val houseComments: List<HouseComment>? = null,
    val flats: List<FlatWithStateAndComments>? = null,
) {

    fun getFlatStatus(flatNumber: String): Int? {
        // Gives null when flats is null or no flat matches; with duplicate flat numbers, the first
        // match wins.
        return flats?.firstOrNull { it.flat.flat == flatNumber }?.getState()?.status
    }

    /**
     * Null lists count as synced; a single unsynced comment or flat makes the result false.
     */
    fun isSynced(): Boolean {
        (houseComments ?: emptyList()).let { comments ->
            if (comments.any { !it.synced }) {
                return false
            }
        }
        (flats ?: emptyList()).let { flatsWithStateAndComments ->
            if (flatsWithStateAndComments.any { !it.isSynced() }) {
                return false
            }
        }

        return true
    }
}
