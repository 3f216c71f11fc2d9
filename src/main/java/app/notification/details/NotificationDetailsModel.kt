/*
 * Snapshot of one notification as the details screen shows it. The presenter replaces it with
 * copies, for example to set imagePreviewState while the image preview loads.
 */
package app.notification.details

import com.evrevex.mobileagent.io.model.notification.Notification
import com.evrevex.mobileagent.ui.feature.notifications.notification_details.ImageState

data class NotificationDetailsModel(
    val id: String = "",
    val title: String? = null,
    val text: String? = null,
    val kind: String? = null,
    val isRead: Boolean = false,
    val files: List<Notification.File>? = null,
    val date: String? = null,
    val isImagePreview: Boolean = false,
    val imagePreviewState: ImageState? = null,
)
