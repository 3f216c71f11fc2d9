/*
 * Holds a nullable title, value and comment, all defaulting to null.
 */
package app.ui.bindings

data class UserRewardSubItem(
  val title: String? = null,
  val value: String? = null,
  val comment: String? = null
)
