/*
 * Serializable entrance record whose status flags come from its numeric state id and the code
 * inside its nested state.
 */
package com.evrevex.mobileagent.io.model.routelist

import java.io.Serializable

data class HouseEntrance(
        val number: Int? = null,
        val stateId: Int? = null,
        val state: HouseEntranceState? = null,
        val comment: String? = null
) : Serializable {

    /**
     * A null state id alone marks the entrance as in work, even when a state object is present.
     */
    val isInWork: Boolean get() {
        return stateId == null
    }

    val isSentRevision: Boolean get() {
        return state?.getItemType() == HouseEntranceState.ItemType.HOUSE_ENTRANCE_SENT_REVISION
    }

}
