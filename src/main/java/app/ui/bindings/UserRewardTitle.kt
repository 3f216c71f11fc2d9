/*
 * Holds a nullable title and value, both null unless given.
 */
package app.ui.bindings

data class UserRewardTitle(
  val title: String? = null,
  val value: String? = null
)
