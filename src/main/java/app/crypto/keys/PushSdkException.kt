/*
 * Wrapper errors; NotConfiguredException signals PushSdkWrapper use before configure stores a
 * config.
 */
package app.crypto.keys

internal sealed class PushSdkException : RuntimeException() {
    class NotConfiguredException : PushSdkException() {
        override val message: String = "Config is null. PushSdk.init(config) must be called before using the sdk."
    }
}
