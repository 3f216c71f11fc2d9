/*
 * Turns an incoming push message into a system notification that opens SplashActivity.
 * showNotification merges the message's notification payload with its data map: data keys "title"
 * and "body" override the payload, and a "custom_data" JSON string switches the type to WINGS and
 * copies its orderid and pageid into the metadata. The resulting PushNotificationModel travels as
 * an intent extra inside a one-shot, immutable PendingIntent. presentNotification then builds the
 * notification and posts it on "default_channel_id", creating that channel first on API 26 and
 * later.
 */
package app.crypto.keys

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.json.jsonToMap
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.push.PushNotificationModel
import com.evrevex.mobileagent.io.model.push.PushType
import com.evrevex.mobileagent.ui.feature.splash.SplashActivity
import org.json.JSONObject
import java.util.UUID

internal object PushNotifier {
    fun showNotification(
        service: Service,
        remoteMessage: PushRemoteMessage,
        notificationId: Int,
        tag: String
    ) {
        var pushType = PushType.DEFAULT
        val metaData: MutableMap<String, String?> = remoteMessage.data.toMutableMap()
        var title = remoteMessage.notification?.title
        var body = remoteMessage.notification?.body

        if (remoteMessage.data.containsKey("title")) {
            title = remoteMessage.data["title"]
        }

        if (remoteMessage.data.containsKey("body")) {
            body = remoteMessage.data["body"]
        }

        if (remoteMessage.data.containsKey("custom_data")) {
            pushType = PushType.WINGS
            val customData = remoteMessage.data["custom_data"]
            // A null custom_data value gives an empty map, so order_id and page_id are stored as
            // null. Malformed JSON makes the JSONObject constructor throw JSONException, and
            // nothing in this method catches it.
            val data = if (customData != null) JSONObject(customData).jsonToMap() else emptyMap()
            // as? String stores null when the key is absent or its value is not a String.
            metaData["order_id"] = data["orderid"] as? String
            metaData["page_id"] = data["pageid"] as? String
        }

        val model = PushNotificationModel(
            remoteMessage.messageId,
            title,
            body,
            pushType,
            @Suppress("UNCHECKED_CAST") (metaData as Map<String, String>)
        )
        val intent =
            Intent(service, SplashActivity::class.java).apply {
                // A random action makes every intent unequal under Intent.filterEquals. With
                // request code 0 fixed, each notification therefore gets its own PendingIntent
                // rather than matching an earlier one that carries a previous message's extras.
                action = "com.evrevex.mobileagent.push_notification_${UUID.randomUUID()}"
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra(
                    "com.evrevex.mobileagent.push_notification",
                    model
                )
            }

        val pendingIntent =
            PendingIntent.getActivity(
                service, 0, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
        val smallIconId = R.drawable.ic_small_notification
        presentNotification(
            service,
            notificationId,
            model.title,
            model.body,
            smallIconId,
            pendingIntent
        )
    }

    private fun presentNotification(
        service: Service,
        notificationId: Int,
        title: String?,
        body: String?,
        smallIconId: Int,
        pendingIntent: PendingIntent?,
    ) {
        val builder =
            NotificationCompat.Builder(service, "default_channel_id")
        builder.setSmallIcon(smallIconId)
                .setColor(service.getColor(R.color.neutral_main))
                .setContentText(body)
                .setContentTitle(title)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setDefaults(Notification.DEFAULT_ALL)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        val notificationManager =
            service.getSystemService(
                Service.NOTIFICATION_SERVICE
            ) as NotificationManager

        // Channels exist only from API 26. Creating a channel whose id already exists updates it
        // rather than adding another, so this call on every notification still leaves one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(DefaultChannels.createDefaultChannel())
        }

        // Posting with an id that is already shown replaces that notification.
        notificationManager.notify(notificationId, builder.build())
    }
}
