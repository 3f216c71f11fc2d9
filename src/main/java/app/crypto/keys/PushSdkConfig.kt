/*
 * Login and password that configure passes to the push SDK builder.
 */
package app.crypto.keys

internal data class PushSdkConfig(
    val serverLogin: String,
    val serverPassword: String,
)
