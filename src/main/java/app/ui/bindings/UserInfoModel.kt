/*
 * Holds the items that UserInfoFragment diffs into its list. An empty list makes it show the empty
 * view.
 */
package app.ui.bindings

import app.ui.item.GenericValueItem

data class UserInfoModel(
  val data: List<GenericValueItem<Any>> = emptyList()
)
