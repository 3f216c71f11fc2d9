package com.evrevex.mobileagent.platform_services.gms

import push.PushHandler
import app.crypto.keys.PushRemoteMessage
import g8.x_2
import N7.g_2
import org.melvirex.sdk.model.messaging.PushFcmService

class FirebasePushService : PushFcmService() {
    @JvmField
    val pushHandler = PushHandler()

    override fun messageReceived(remoteMessage: x_2, notificationId: Int, channelId: String) {
        pushHandler.onMessageOpened(this, extractRemoteMessage(remoteMessage), notificationId, channelId)
    }

    override fun modifyMessage(remoteMessage: x_2): x_2 {
        // The message passes through unchanged.
        return remoteMessage
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        pushHandler.onNewToken(newToken)
    }

    override fun getDefaultAddress(): String {
        return "https://api.example/ma/"
    }

    private fun extractRemoteMessage(remoteMessage: x_2): PushRemoteMessage {
        val bundle = remoteMessage.a
        // The message id may come under either key
        val messageId = bundle.getString("google.message_id") ?: bundle.getString("message_id")
        val data: Map<String, String> = remoteMessage.C()
        // The notification part is built lazily from the bundle
        if (remoteMessage.c == null && g_2.k(bundle)) {
            remoteMessage.c = x_2.a_2(g_2(bundle))
        }
        val notification = remoteMessage.c
        return PushRemoteMessage(
            messageId,
            data,
            notification?.let { PushRemoteMessage.PushNotification(it.a, it.b) })
    }
}
