/*
 * Push message id, data map and optional title/body payload that PushNotifier reads.
 */
package app.crypto.keys

internal data class PushRemoteMessage(
    val messageId: String?,
    val data: Map<String, String>,
    val notification: PushNotification?
) {
    data class PushNotification(
        val title: String? = null,
        val body: String? = null,
    )
}
