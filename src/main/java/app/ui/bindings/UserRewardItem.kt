/*
 * Holds a nullable title and value, both defaulting to null.
 */
package app.ui.bindings

data class UserRewardItem(
  val title: String? = null,
  val value: String? = null
)
