/*
 * Converts server notification entities into domain Notification objects, parsing the creation
 * date and resolving type and kind names from a dictionary.
 */
@file:JvmName("NotificationsGetRequestKt")

package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.io.model.directory.CommonDict
import com.evrevex.mobileagent.io.model.notification.Notification
import app.mapping.DateTimeConverter
import java.util.Date

/**
 * Returns null when the server-format converter yields nothing; otherwise Date reads the converted
 * number as epoch milliseconds.
 */
private fun toDate(string: String): Date? {
    return DateTimeConverter.serverInstance.convert(string)?.let { Date(it) }
}

fun NotificationsGetRequest.NotificationEntity.FileEntity.toDomain(): Notification.File =
        Notification.File(fileId, fileName, Notification.getFileType(fileName))

fun NotificationsGetRequest.NotificationEntity.toDomain(dict: CommonDict): Notification = Notification(
        notificationId.toString(),
        title,
        text,
        dateCreate?.let { toDate(dateCreate) },
        notificationType,
        dict.getNotifyTypeById(notificationType)?.itemName,
        notificationKind,
        dict.getNotifyKindById(notificationKind)?.itemName,
        Notification.Status.getById(status),
        fileSetId,
        files?.map { it.toDomain() }
)
