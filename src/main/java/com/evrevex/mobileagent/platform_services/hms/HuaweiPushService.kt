/*
 * Handles incoming push messages from the PushHcmService base. messageReceived wraps the message
 * id, its data map and, when present, the notification title and body into a PushRemoteMessage. It
 * then passes that to PushNotifier together with this service, the notification id and the channel
 * id. modifyMessage hands messages back unchanged, and getDefaultAddress is the configured server
 * URL with "ma/" appended.
 */
package com.evrevex.mobileagent.platform_services.hms

import app.crypto.keys.PlatformServices
import app.crypto.keys.PushNotifier
import app.crypto.keys.PushRemoteMessage
import o3.HostConfig
import com.huawei.hms.push.RemoteMessage
import org.melvirex.sdk.model.messaging.PushHcmService

class HuaweiPushService : PushHcmService() {
    private val platformKind = PlatformServices.Config.GOOGLE
    private val messageDispatcher = PushNotifier
    override fun messageReceived(
        remoteMessage: RemoteMessage,
        pushNotificationId: Int,
        channelId: String
    ) {
        String.format(
            "From: %s, notificationId: %s, channelId: %s",
            remoteMessage.from,
            pushNotificationId,
            channelId
        )

        remoteMessage.notification?.let {
            it.title
            it.body
            it.tag
        }

        remoteMessage.dataOfMap.toString()

        val pushRemoteMessage = PushRemoteMessage(
            remoteMessage.messageId,
            remoteMessage.dataOfMap,
            remoteMessage.notification?.let { PushRemoteMessage.PushNotification(it.title, it.body) }
        )

        messageDispatcher.showNotification(
            this,
            pushRemoteMessage,
            pushNotificationId,
            channelId
        )
    }

    public override fun modifyMessage(remoteMessage: RemoteMessage): RemoteMessage {
        return remoteMessage
    }

    override fun getDefaultAddress(): String {
        return HostConfig.Server.url + "ma/"
    }
}
