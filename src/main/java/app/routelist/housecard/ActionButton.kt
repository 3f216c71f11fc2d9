/*
 * Holds one action button's type, label and whether it can be tapped.
 */
package app.routelist.housecard

data class ActionButton(
    val type: ActionType,
    val text: String,
    val enabled: Boolean
)
