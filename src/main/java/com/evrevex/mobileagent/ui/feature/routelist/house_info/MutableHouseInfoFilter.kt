/*
 * Serializable, editable filter state: optional start and end numbers plus a mutable tag set.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_info

import java.io.Serializable

data class MutableHouseInfoFilter(
    var start: Int? = null,
    var end: Int? = null,
    val tags: MutableSet<HouseInfoFilter.Tag> = LinkedHashSet(),
) : Serializable
