/*
 * Receives push messages and token updates through the messaging SDK base class and passes them to
 * its own PushHandler. Each incoming Firebase message is first copied into a PushRemoteMessage, so
 * the handler sees only the id, the data map and the notification title and body.
 */
package com.evrevex.mobileagent.platform_services.gms

import push.PushHandler
import app.crypto.keys.PushRemoteMessage
import com.google.firebase.messaging.RemoteMessage
import o3.HostConfig
import org.melvirex.sdk.model.messaging.PushFcmService

class FirebasePushService : PushFcmService() {
    @JvmField
    val pushHandler = PushHandler()

    override fun messageReceived(remoteMessage: RemoteMessage, notificationId: Int, channelId: String) {
        // The handler gets the converted message together with the notification id and channel
        // chosen by the base class.
        pushHandler.onMessageOpened(this, extractRemoteMessage(remoteMessage), notificationId, channelId)
    }

    override fun modifyMessage(remoteMessage: RemoteMessage): RemoteMessage {
        // Returns the message unchanged.
        return remoteMessage
    }

    override fun onNewToken(newToken: String) {
        // The base class receives the token before the handler does.
        super.onNewToken(newToken)
        pushHandler.onNewToken(newToken)
    }

    override fun getDefaultAddress(): String {
        // Appends "ma/" directly to the configured server URL, so no separator is added between
        // them.
        return HostConfig.Server.url + "ma/"
    }

    private fun extractRemoteMessage(remoteMessage: RemoteMessage): PushRemoteMessage {
        // The message id may come under either key ("google.message_id" or "message_id")
        val messageId = remoteMessage.messageId
        val data: Map<String, String> = remoteMessage.data
        // The notification part is built lazily from the bundle
        val notification = remoteMessage.notification
        return PushRemoteMessage(
            messageId,
            data,
            notification?.let { PushRemoteMessage.PushNotification(it.title, it.body) })
    }
}
