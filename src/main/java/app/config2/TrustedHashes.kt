/*
 * Holds a fixed set containing one trusted hex hash string.
 */
package app.config2

internal object TrustedHashes {
    @JvmField
    val trustedHashes = setOf(
        "a9310b9f70c912e860da5d0f2d6ab5b1b06e5f60b51fb5a2c3dca249082e5e09",
    )
}
