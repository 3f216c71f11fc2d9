package app.crypto.keys

/**
 * Whether push is enabled, plus a platform config that may be null.
 */
internal interface PushSettings {
    val isEnabled: Boolean
    val config: PlatformServices.Config?
}
