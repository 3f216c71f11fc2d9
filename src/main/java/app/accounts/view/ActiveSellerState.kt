/*
 * Holds visible, selected and disabled flags, each false by default.
 */
package app.accounts.view

data class ActiveSellerState(
    val isVisible: Boolean = false,
    val isSelected: Boolean = false,
    val isDisabled: Boolean = false
)
