package app.routelist.housecard

/**
 * Defaults to unchecked and enabled.
 */
data class CheckableItem(
    val isChecked: Boolean = false,
    val isEnabled: Boolean = true
)
