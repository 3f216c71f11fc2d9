/*
 * Returns the notification's file only if it has exactly one file and that file is an image;
 * otherwise it returns null.
 */
package app.notification.details

import com.evrevex.mobileagent.io.model.notification.Notification

fun findImagePreview(notification: Notification): Notification.File? =
    if (notification.files?.size == 1
        && notification.files.single().type === Notification.File.Type.IMAGE
    ) notification.files.single()
    else null
