package com.evrevex.mobileagent.ui.feature.routelist.house_info

import java.io.Serializable

/**
 * Which flats a house's screen lists: a range of positions in the sorted list (start..end), tags
 * the filter dialog offers, and options that hide processed flats or flats with services.
 */
data class HouseInfoFilter(
    val start: Int? = null,
    val end: Int? = null,
    val tags: Set<Tag> = emptySet(),
    val options: Set<Option> = emptySet(),
) : Serializable {

    enum class Tag { PHONED, VISITED }

    enum class Option { HIDE_STATUS_PROCESSED, HIDE_SERVICES }

    /** The positions start..end, or null unless both ends are set. */
    val range: IntRange?
        get() = if (start != null && end != null) start..end else null

    companion object {
        @JvmField
        val DEFAULT = HouseInfoFilter()
    }
}
