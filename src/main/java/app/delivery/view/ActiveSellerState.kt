/*
 * Holds whether the active seller block is visible and selected.
 */
package app.delivery.view

data class ActiveSellerState(val isVisible: Boolean = false, val isSelected: Boolean = false)
