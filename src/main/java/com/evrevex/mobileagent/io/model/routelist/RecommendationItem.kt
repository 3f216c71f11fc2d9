/*
 * Holds a recommendation's text, its region code and the service ids it applies to.
 */
package com.evrevex.mobileagent.io.model.routelist

data class RecommendationItem(
    val recommendationId: Int? = null,
    val text: String? = null,
    val klRegion: String? = null,
    val serviceList: List<Int>? = null
)
