package app.ui.adapter

/** The period of the achievements: its tab's id is [id]. */
enum class Period(val id: String) {
    Day("day"),
    Week("week"),
    Month("month");

    companion object {
        /** The period of a tab id; an unknown id is the day. */
        @JvmStatic
        fun from(id: String?): Period = values().firstOrNull { it.id == id } ?: Day
    }
}
