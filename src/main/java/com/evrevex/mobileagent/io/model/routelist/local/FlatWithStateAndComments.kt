package com.evrevex.mobileagent.io.model.routelist.local

data class FlatWithStateAndComments(
    val flat: Flat,
    val states: List<FlatState>,
    val comments: List<FlatComment>
) {
    // First unsynced state if there is one, otherwise the first state
    fun getState(): FlatState? {
        // false sorts before true; an empty list gives null.
        return states.minByOrNull { it.synced }
    }

    /**
     * True for empty lists; any single unsynced state or comment makes it false.
     */
    fun isSynced() = states.all { it.synced }
            && comments.all { it.synced }
}
