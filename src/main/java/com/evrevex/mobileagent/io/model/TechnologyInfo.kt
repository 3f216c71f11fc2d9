/*
 * Extensions on TechnologyInfo that gather NRFS ids and turn the aggregate status code into
 * display text.
 */
package com.evrevex.mobileagent.io.model

import com.evrevex.mobileagent.util.DateUtils

val TechnologyInfo.nrfsIds: List<Long>
    get() = this.nrfsList.orEmpty().mapNotNull { it.id }

/**
 * Only FIXING and FIXING_INADVISABLE give text; FIXING also appends the planned end date when one
 * is set, otherwise a note that the date is still being clarified.
 */
fun TechnologyInfo.getNrfsStatusDescription(): String? =
    when (NrfsAggregateStatus.getByCode(nrfsAggregateStatusCode)) {
        NrfsAggregateStatus.FIXING -> "На устранении" + (
            if (nrfsMaxPlanEndDate != null) {
                " (по плану до " + DateUtils.formatMillis(nrfsMaxPlanEndDate) + ")"
            } else {
                " (плановая дата: на уточнении)"
            }
        )
        NrfsAggregateStatus.FIXING_INADVISABLE -> "Устранение нецелесообразно"
        else -> null
    }

/**
 * Merges the ids of every item, then sorts and deduplicates them: [3,1] and [1] give [1,3].
 */
val List<TechnologyInfo>.nrfsIds: List<Long>
    get() = flatMap(TechnologyInfo::nrfsIds).sorted().distinct()
