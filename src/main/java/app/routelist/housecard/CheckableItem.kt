/*
 * A checkbox's state, which defaults to unchecked and enabled.
 */
package app.routelist.housecard

data class CheckableItem(
    val checked: Boolean = false,
    val enabledState: Boolean = true
)
