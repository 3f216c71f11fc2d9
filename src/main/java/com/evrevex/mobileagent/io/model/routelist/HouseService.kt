/*
 * Models one service attached to a flat, turning its nullable numeric status into an enum value.
 * The top-level function then picks the region's recommendations whose service ids equal exactly
 * the ids of the given services.
 */
package com.evrevex.mobileagent.io.model.routelist

import com.evrevex.mobileagent.io.model.ServiceTypeInfo

data class HouseService(
    val statusId: Int? = null,
    val serviceId: Int? = null,
    val serviceTypeInfo: ServiceTypeInfo? = null,
    val deviceNumber: String? = null,
    val techId: Int? = null
) {

    /**
     * This is computed on every access, so it always follows statusId, and a null or unmatched id
     * gives UNKNOWN.
     */
    val status: Status get() = Status.getById(statusId)

    enum class Status(val id: Int) {
        ACTIVE(1),
        INACTIVE(0),
        UNKNOWN(-1);

        companion object {
            /**
             * A linear scan over the three constants: a null id fails every check and returns
             * UNKNOWN, and an id of 5 also falls through to UNKNOWN.
             */
            fun getById(statusId: Int?): Status {
                for (status in values()) {
                    if (statusId != null && status.id == statusId) {
                        return status
                    }
                }
                return UNKNOWN
            }
        }
    }
}

// Recommendations of the region whose service set is exactly the set of the given services
fun getRecommendations(
    regionKladr: String,
    services: List<HouseService>,
    recommendations: List<RecommendationItem>?
): List<RecommendationItem> {
    // Services without an id are dropped and repeats collapse, so ids [3, 3, null] become {3}.
    val serviceIds = services.mapNotNull { it.serviceId }.toSet()

    // A null list gives an empty result. Both sides are compared as sets, so a serviceList of [3,
    // 3] matches {3}, while [3, 4] does not.
    return recommendations.orEmpty()
        .filter { item ->
            regionKladr == item.klRegion
                    && item.serviceList != null
                    && item.serviceList.toSet().equals(serviceIds)
        }
}
