/*
 * Describes a plan dictionary entry and derives whether it is shown and whether it counts as a
 * service.
 */
package com.evrevex.mobileagent.io.model.routelist

data class PlanDictionaryItem(
    val itemId: Int? = null,
    val itemVersionId: Int? = null,
    val itemCode: String? = null,
    val itemName: String? = null,
    val shortName: String? = null,
    val isSuPlanOnly: Int? = null
)

// These item codes are never shown
val PlanDictionaryItem.isVisible: Boolean
    get() = itemCode != "tele2_sim" && itemCode != "smart_house"

/**
 * Only an explicit 0 qualifies: a null isSuPlanOnly or a hidden item code makes this false.
 */
val PlanDictionaryItem.isService: Boolean
    get() = isSuPlanOnly == 0 && isVisible
