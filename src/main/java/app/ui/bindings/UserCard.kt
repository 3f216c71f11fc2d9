/*
 * Holds the image source, cache signature and text lines for one user card.
 */
package app.ui.bindings

data class UserCard(
    val image: String? = null,
    val imageSignature: String? = null,
    val name: String? = null,
    val role: String? = null,
    val org: String? = null
)
