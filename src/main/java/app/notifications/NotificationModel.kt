/*
 * Read-only data for one notification; only id is required, and every other field may be null.
 */
package app.notifications

data class NotificationModel(
    val id: String,
    val title: String?,
    val text: String?,
    val kind: String?,
    val isRead: Boolean,
    val date: String?
)
