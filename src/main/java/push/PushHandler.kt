package push

import android.app.Service
import app.AppComponentHolder
import app.crypto.keys.PushNotifier
import app.crypto.keys.PushRemoteMessage

/**
 * The app's side of an incoming FCM push (FirebasePushService hands each event here): a message is
 * shown as a notification through PushNotifier; a new registration token renews the saved user's push
 * subscription, whose self-check sends the current token to the push server.
 */
class PushHandler {

    internal fun onMessageOpened(service: Service, remoteMessage: PushRemoteMessage, notificationId: Int, channelId: String) {
        PushNotifier.showNotification(service, remoteMessage, notificationId, channelId)
    }

    fun onNewToken(token: String) {
        val component = AppComponentHolder.component ?: return
        val credentials = component.userPushCredentialsProvider.get().readCredentials() ?: return
        component.pushSdkWrapperProvider.get().subscribe(credentials.userId)
    }
}
